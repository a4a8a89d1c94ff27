/*
 * A search query, its result JSON, and an optional result that defaults to null.
 */
package app.reader.epub

data class SearchState(
    val query: String,
    val resultJson: String,
    val result: EpubSearchResult? = null
)
