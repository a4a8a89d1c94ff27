/*
 * Wraps the event sink as a no-argument callback that sends the fast-forward event on each call.
 */
package audio.player.screen

import player.actions.PlayerEvent

private class ActionCallbackFour(
    private val onEvent: (PlayerEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(PlayerEvent.FastForward.instance)
    }
}
