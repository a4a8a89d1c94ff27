/*
 * Search output rows for an EPUB: a header carrying a title, or an item carrying the query, the
 * matched text, its character offset and count, a page and a block position.
 */
package com.solvirel.presentationia.document

sealed class EpubSearchResult {
    data class ResultHeader(
        val title: String,
    ) : EpubSearchResult()

    data class ResultItem(
        val searchQuery: String,
        val text: String,
        val charOffset: Int,
        val charCount: Int,
        val referencePage: Int,
        val pageBlock: Double,
    ) : EpubSearchResult()
}
