package app.listeners2

import app.base.Launcher
import app.content.ErrorResult
import kotlinx.coroutines.flow.Flow

/**
 * Search-related contracts.
 */
interface SearchContracts : Launcher<SearchContracts.SearchParams, Flow<ErrorResult>> {
    
    /**
     * A search request with all parameters grouped together.
     */
    sealed class SearchParams(
        val searchQuery: String,
        val contentType: String,
        val params: Map<String, Any?>?
    ) {
        /**
         * The only concrete request. Its map may be null, unlike the map taken by search.
         */
        class SearchRequest(
            searchQuery: String,
            contentType: String,
            params: Map<String, Any?>?
        ) : SearchParams(searchQuery, contentType, params)
    }
    
    /**
     * Flow of search state that can be filtered, reloaded and paged on.
     */
    interface SearchRepository : Flow<ErrorResult> {
        suspend fun updateFilters(filters: Map<String, Map<String, Boolean>>)
        
        suspend fun reload()
        
        suspend fun loadNextPage()
    }
}
