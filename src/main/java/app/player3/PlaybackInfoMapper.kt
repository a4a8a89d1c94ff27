/*
 * Flattens a PlaybackState's nested playbackInfo into a PlaybackInfoState.
 */
package app.player3

import app.playback.PlaybackState

fun PlaybackState.toPlaybackInfoState(): PlaybackInfoState {
  // A missing playbackInfo throws IllegalStateException instead of returning a partial state.
  val playbackInfo = playbackInfo ?: error("missing playbackInfo")
  return PlaybackInfoState(
    id = playbackInfo.audioPlayable.id,
    playbackState = playbackInfo.playbackState,
    playable = playbackInfo.audioPlayable,
    offset = playbackInfo.progress.positionInDuration
  )
}
