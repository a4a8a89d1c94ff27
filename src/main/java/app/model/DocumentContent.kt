/*
 * A document is either a bare title or thumbnail content with an EndOfBookType description, and
 * the thumbnail case carries no title.
 */
package app.model

sealed class DocumentContent {
    data class DocumentWithoutThumbnail(
        val documentTitle: String,
    ) : DocumentContent()

    data class DocumentWithThumbnail(
        val thumbnailContent: GarteVoDocumentThumbnailContent,
        val documentDescription: EndOfBookType,
    ) : DocumentContent()
}
