package app.model

/**
 * options is List<*>, so element types are not checked and readers must test them.
 */
data class SearchResultSpecificFilter(val key: String, val displayType: LayoutType, val options: List<*>)
