/*
 * Describes one search content type with its display name, its filters and its ordering position.
 */
package app.model

data class SearchContentTypeGroup(
    val contentType: ContentType2,
    val displayName: String,
    val filters: List<SearchFilter>,
    val position: Int
)
