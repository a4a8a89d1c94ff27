/*
 * Float callback that forwards each value it receives to the sink as a seek-end event.
 */
package audio.player.screen

import player.actions.PlayerEvent

private class FloatValueCallback(
    private val onEvent: (PlayerEvent) -> Unit,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        onEvent(PlayerEvent.OnSeekEnd(value))
    }
}
