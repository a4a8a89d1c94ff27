/*
 * Carries a playback command, its start and target positions, and optional state.
 */
package app.audio3

data class AudioActionEvent (
    val action: PlaybackCommand,
    val initialGlobalPos: Long,
    val targetGlobalPos: Long,
    val playbackState: AudioPlaybackState?
)
