/*
 * Counts down to an absolute wall-clock deadline in milliseconds. While the current time is before
 * it, this emits the remaining time and then waits the player's poll interval. A deadline already
 * passed emits nothing.
 */
package app.audio.download

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

internal class PositionPollingLambda(
    private val deadline: Long,
    private val audioPlayer: AudioPlayerImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<Long>) {
        while (Calendar.getInstance().timeInMillis < deadline) {
            collector.emit(deadline - Calendar.getInstance().timeInMillis)
            delay(audioPlayer.pollIntervalMs())
        }
    }
}
