/*
 * Holds the documents before and after the current position, plus an optional compilation id.
 */
package app.model

data class CollectionQueue2(
  val previousDocuments: List<DocumentInfo2>,
  val nextDocuments: List<DocumentInfo2>,
  val compilationId: String?,
) {
  override fun toString(): String =
    "CollectionQueue(previousDocuments=$previousDocuments, nextDocuments=$nextDocuments, compilationId=$compilationId)"
}
