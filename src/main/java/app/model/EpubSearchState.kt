/*
 * Snapshot of an EPUB search: query, progress, current chapter and that chapter's hits.
 */
package app.model

import androidx.annotation.Keep

@Keep
data class EpubSearchState(
    val query: String,
    val searchProgress: Float,
    val chapter: Chapter?,
    val resultsInChapter: List<EpubSearchResultEntry>
)
