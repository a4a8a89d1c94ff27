/*
 * Writes each received value into the player's position state, but only while the given scope is
 * still active. Values that arrive after cancellation are dropped.
 */
package app.audio.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class PositionUpdater(
    private val scope: CoroutineScope,
    private val audioPlayer: AudioPlayerImpl,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (scope.isActive) {
            audioPlayer.positionState().value = value
        }
    }
}
