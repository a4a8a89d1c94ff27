package app.playback

import app.time.units.Duration2

/** One chapter of an audio item: where it starts in the whole and how long it lasts. */
data class AudiobookChapterSpec(
    val title: String,
    val part: Int,
    val chapter: Int,
    val startTime: Duration2,
    val duration: Duration2,
)
