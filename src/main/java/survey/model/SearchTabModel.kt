package survey.model

/**
 * Pairs a tab's display label with the content-type name it shows.
 */
data class SearchTabModel(
    val label: String,
    val contentType: String
)
