package app.model

/**
 * The options of one filter of a search result, in the order the server gave them.
 */
data class SearchResultSpecificFilter(val key: String, val displayType: LayoutType, val options: List<SearchFilterOption>)
