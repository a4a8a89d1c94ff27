/*
 * Immutable value for one chapter: its index, start, end and duration.
 */
package app.audioplayer2

import app.time.units.Duration2

data class ChapterViewModel(
    val chapterIndex: Int,
    val chapterStart: Duration2,
    val chapterEnd: Duration2,
    val chapterDuration: Duration2
)
