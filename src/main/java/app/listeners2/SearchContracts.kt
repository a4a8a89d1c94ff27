package app.listeners2

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/**
 * Search-related contracts.
 */
interface SearchContracts : Launcher<SearchContracts.SearchParams, SearchContracts.SearchRepository> {
    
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
     * Flow of search state that can be loaded, searched and reloaded.
     */
    interface SearchRepository : Flow<Any?> {
        /**
         * Results are untyped, so callers must cast whatever load, search and reload return.
         */
        suspend fun load(): Any?
        
        suspend fun search(params: Map<String, Any?>): Any?
        
        suspend fun reload(): Any?
    }
}
