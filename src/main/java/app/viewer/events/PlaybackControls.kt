/*
 * Sends one playback control, tagged with the player surface it came from, and reports either
 * success or that the player is not ready.
 */
package app.viewer.events

import app.base.Launcher
import app.model.PlayerSurface

interface PlaybackControls : Launcher<PlaybackControls.ControlInput, PlaybackControls.ControlResult> {
    enum class PlaybackControl {
        PLAY_PAUSE, PLAY, PAUSE, SKIP_FORWARD, SKIP_BACKWARD, NEXT, PREVIOUS
    }
    data class ControlInput(val control: PlaybackControl, val pageSource: PlayerSurface)
    sealed class ControlResult {
        data object PlayerNotReady : ControlResult()
        data object Success : ControlResult()
    }
}
