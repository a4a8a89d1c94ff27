package app.model

/**
 * A chapter of a document: a stretch of an audiobook's timeline, or a part of a text's table of
 * contents.
 */
sealed class Chapter {
    abstract val chapterNumber: Int
    abstract val title: String?
    abstract val isPreviewChapter: Boolean

    /** endTimeMs is the chapter's last millisecond, so durationMs counts both ends. */
    data class AudioChapter(
        val docId: Int,
        override val chapterNumber: Int,
        override val title: String?,
        override val isPreviewChapter: Boolean,
        val partNumber: Int,
        val startTimeMs: Long,
        val endTimeMs: Long,
        val id: String,
    ) : Chapter() {
        val durationMs: Long get() = endTimeMs - startTimeMs + 1
    }

    data class TextChapter(
        val chapterRef: Int,
        override val chapterNumber: Int,
        override val title: String,
        val referencePageStart: Int?,
        val referencePageEnd: Int?,
        override val isPreviewChapter: Boolean,
        val chapterType: ContentType,
    ) : Chapter()
}
