/*
 * Pairs a dictionary's URL with its file size in bytes.
 */
package app.model

data class DictionaryInfo(
  val url: String,
  val fileSizeByte: Long,
)
