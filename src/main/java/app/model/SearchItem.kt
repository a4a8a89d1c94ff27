package app.model

/**
 * analyticsId and position are required even when every content field is null.
 */
data class SearchItem(
    val contentType: ContentType,
    val document: DocumentInfo?,
    val collection: Collection?,
    val user: ContributorUser?,
    val interest: Interest?,
    val analyticsId: String,
    val position: Int
)
