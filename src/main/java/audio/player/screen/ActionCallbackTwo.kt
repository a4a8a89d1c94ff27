/*
 * Wraps the event sink as a no-argument callback that sends the rewind event on each call.
 */
package audio.player.screen

import player.actions.PlayerEvent

private class ActionCallbackTwo(
    private val onEvent: (PlayerEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(PlayerEvent.Rewind.instance)
    }
}
