/*
 * Wraps the event sink as a no-argument callback that sends the open-sleep-timer event on each
 * call.
 */
package audio.player.screen

import player.actions.PlayerEvent

private class ActionCallbackSeven(
    private val onEvent: (PlayerEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(PlayerEvent.OpenSleepTimer.instance)
    }
}
