package app.model

/**
 * Both lists are untyped, so their element types are never checked here.
 */
data class SearchResult(val modules: List<*>, val resultSpecificFilters: List<*>)
