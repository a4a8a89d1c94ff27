/*
 * Records one player action, its initial and target global positions, and optional playback state.
 */
package app.model

data class AudioActionEventEntity(
    val action: PlayerAction,
    val initialGlobalPos: Long,
    val targetGlobalPos: Long,
    val playbackState: AudioPlaybackState?
)
