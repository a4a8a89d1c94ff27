/*
 * Wraps the event sink as a no-argument callback that sends the play/pause toggle event on each
 * call.
 */
package audio.player.screen

import player.actions.PlayerEvent

private class ActionCallbackThree(
    private val onEvent: (PlayerEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(PlayerEvent.TogglePlayPause.instance)
    }
}
