package app.playback

import app.exceptions.ArmadilloException
import playback.ControlState

/**
 * The whole state of the player: what is loaded and how it plays, the downloads being tracked,
 * the DRM event, the engine's own state and the last error.
 */
data class PlaybackState(
    val playbackInfo: PlaybackInfo?,
    val audiobooks: List<DownloadProgressInfo>,
    val event: PlaybackEvent,
    val armadillo: ControlState,
    val error: ArmadilloException?,
) {
    /** Completes [record], taken before an action, with this state as its result. */
    fun recordHistory(record: StateLogger.Record) = StateLogger.complete(record, this)
}
