/*
 * Wraps the event sink as a no-argument callback that sends the back-pressed event on each call.
 */
package audio.player.screen

import player.actions.PlayerEvent

private class TopBarBackCallback(
    private val onEvent: (PlayerEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(PlayerEvent.OnBackPressed.instance)
    }
}
