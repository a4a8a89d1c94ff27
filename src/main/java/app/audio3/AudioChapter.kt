/*
 * Describes one audiobook chapter: its part and chapter numbers plus millisecond timings.
 */
package app.audio3

data class AudioChapter(
    val id: Int,
    val title: String,
    val audiobookId: Int,
    val partNumber: Int,
    val chapterNumber: Int,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val runtimeMs: Long,
)
