/*
 * One positioned search result with a content type and nullable document, collection, user and
 * interest fields.
 */
package app.model

data class SearchItem(
    val contentType: ContentType2,
    val document: DocumentInfo2?,
    val collection: Collection2?,
    val user: ContributorUser?,
    val interest: Interest2?,
    val analyticsId: String,
    val position: Int
)
