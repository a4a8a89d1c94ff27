package survey.model

/**
 * The search result pages, one tab each, in the order the search structure gives them.
 */
data class PagerModel(val pages: List<SearchTabModel>)
