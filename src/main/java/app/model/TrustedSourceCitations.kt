/*
 * One citation's body text and url, tied to a collection id.
 */
package app.model

data class TrustedSourceCitations(
  val body: String,
  val url: String,
  val analyticsId: String?,
  val collectionId: Int
)
