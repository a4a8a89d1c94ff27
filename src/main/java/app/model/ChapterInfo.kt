/*
 * Describes a chapter position as an introduction, a named or numbered chapter, or no chapters;
 * the named and numbered cases carry a last-preview flag.
 */
package app.model

sealed class ChapterInfo {
    data object Introduction : ChapterInfo()
    data class NamedChapter(
        val name: String,
        val isLastPreviewChapter: Boolean,
    ) : ChapterInfo()

    data object NoChapters : ChapterInfo()
    data class NumberedChapter(
        val chapterNumber: Int,
        val isLastPreviewChapter: Boolean,
    ) : ChapterInfo()
}
