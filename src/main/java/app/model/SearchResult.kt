package app.model

/**
 * One page of search results: its modules and the filters that came with them.
 */
data class SearchResult(val modules: List<SearchModule>, val resultSpecificFilters: List<SearchResultSpecificFilter>)
