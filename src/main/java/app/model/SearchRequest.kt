/*
 * Holds one query string, with at most one SearchRequestForContentType for each ContentType2,
 * since map keys are unique.
 */
package app.model

data class SearchRequest(
    val query: String,
    val contentTypeRequests: Map<ContentType2, SearchRequestForContentType>
)
