/*
 * Immutable snapshot of one playable's id, state, audiobook and offset; equality compares all
 * four.
 */
package app.player3

import app.playback.Audiobook
import app.playback.PlaybackState2
import app.time.units.Duration2

data class PlaybackInfoState(
  val id: Int,
  val playbackState: PlaybackState2,
  val playable: Audiobook,
  val offset: Duration2
)
