/*
 * Immutable id, title, author and share type of a document.
 */
package app.model

data class ShareableDocument (
  val id: Int,
  val title: String,
  val author: String,
  val shareType: ShareType
)
