/*
 * Action wrapping a PlaybackState2, named with the data class text of itself.
 */
package app.actions

import app.playback.PlaybackState2

data class PlayerStateAction(val playerState: PlaybackState2) : NamedAction {
    override val name = "PlayerStateAction($this)"
}
