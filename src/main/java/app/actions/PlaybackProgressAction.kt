/*
 * Progress action holding the current position and a player duration that may be null.
 */
package app.actions

import app.time.units.Duration2

data class PlaybackProgressAction(
    val currentPosition: Duration2,
    val playerDuration: Duration2?
) : NamedAction {
    override val name = "PlaybackProgressAction"
}
