/*
 * Bundles the book, state, progress, controls and settings describing playback.
 */
package app.playback

import app.time.units.Duration2

/**
 * Has no defaults, so every field must be supplied.
 */
data class PlaybackInfo(
  val audioPlayable: Audiobook,
  val playbackState: PlaybackState2,
  val progress: PlaybackProgress,
  val controlState: MediaControlState,
  val playbackSpeed: Float,
  val skipDistance: Duration2,
  val isLoading: Boolean,
)
