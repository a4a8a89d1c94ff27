/*
 * Tracks the current chapter index and the position within playback.
 */
package app.playback

import app.time.units.Duration2
import app.time.units.durationOf

/**
 * Only totalChaptersDuration must be given; totalPlayerDuration defaults to null.
 */
data class PlaybackProgress(
  val currentChapterIndex: Int = 0,
  val positionInDuration: Duration2 = durationOf(0),
  val totalPlayerDuration: Duration2? = null,
  val totalChaptersDuration: Duration2,
)
