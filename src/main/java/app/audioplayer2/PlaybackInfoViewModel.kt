/*
 * Immutable snapshot of player state, with elapsed and remaining time already formatted as
 * strings.
 */
package app.audioplayer2

import app.time.units.Duration2

data class PlaybackInfoViewModel(
    val isPlaying: Boolean,
    val timeElapsed: String,
    val timeRemaining: String,
    val timeGlobal: Duration2,
    val timeInChapter: Duration2,
    val currentChapter: ChapterViewModel,
    val isLastPreviewChapter: Boolean
)
