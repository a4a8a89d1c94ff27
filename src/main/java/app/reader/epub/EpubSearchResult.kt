/*
 * Bundles search matches with start and end strings and a float progress value.
 */
package app.reader.epub

import com.solvirel.external.epubviewer.EpubSearchResultEntry

data class EpubSearchResult(
    val start: String,
    val end: String,
    val progress: Float,
    val results: List<EpubSearchResultEntry>
)
