/*
 * Bundles a document with the user's subscriber and dunning flags for a thumbnail.
 */
package app.model

data class GarteVoDocumentThumbnailContent(
  val content: DocumentInfo2,
  val isUserSubscriber: Boolean,
  val isUserDunning: Boolean,
)
