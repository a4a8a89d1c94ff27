/*
 * Holds a snapshot of media-control requests as boolean flags, plus the values some of them carry:
 * a seek target, a chapter index and a custom action name.
 */
package app.playback

import app.time.units.Duration2
import app.time.units.durationOf

/**
 * Every field has a default, so MediaControlState() is an all-false state; seekTarget defaults to
 * zero rather than null.
 */
data class MediaControlState(
  val isStartingNewAudioPlayable: Boolean = false,
  val isStopping: Boolean = false,
  val isFastForwarding: Boolean = false,
  val isRewinding: Boolean = false,
  val isNextChapter: Boolean = false,
  val isPrevChapter: Boolean = false,
  val isCustomAction: Boolean = false,
  val isSeeking: Boolean = false,
  val hasContentEnded: Boolean = false,
  val seekTarget: Duration2? = durationOf(0),
  val isPlaybackStateUpdating: Boolean = false,
  val updatedChapterIndex: Int = 0,
  val customMediaActionName: String? = null,
)
