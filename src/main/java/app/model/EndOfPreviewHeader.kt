/*
 * Holds the thumbnail, upsell and action values for the end-of-preview header.
 */
package app.model

data class EndOfPreviewHeader(
  val thumbnailContent: GarteVoDocumentThumbnailContent,
  val upsellType: EmptyBase,
  val actionType: ContentModule
)
