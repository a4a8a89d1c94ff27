/*
 * Float callback that forwards each progress value it receives to the sink as a set-progress
 * event.
 */
package audio.player.screen

import player.actions.PlayerEvent

private class SeekFractionCallback(
    private val onEvent: (PlayerEvent) -> Unit,
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        onEvent(PlayerEvent.SetProgress(progress))
    }
}
