/*
 * For each playback-state update, compares the reading-progress offset with the active preview
 * threshold of the player's playable session. It emits whether that threshold has been reached.
 * The session is read afresh from playableStateFlow on every update.
 */
package app.audio.download

import app.audio3.AudioPlaybackState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class ProgressThresholdEmitter(
    private val downstream: FlowCollector<Boolean>,
    private val audioPlayer: AudioPlayerImpl,
) : FlowCollector<AudioPlaybackState?> {
    override suspend fun emit(value: AudioPlaybackState?) {
        val session = audioPlayer.playableStateFlow().first()
        val syncedThreshold =
            session?.session?.activePreviewThreshold ?: 0L
        // A null, zero or negative threshold becomes 0L, which forces false. For example,
        // threshold 0 emits false even at offset 10000.
        val threshold =
            syncedThreshold.takeIf { value ->
                    value > 0L
                } ?: 0L
        // True once the offset reaches the threshold or is less than two seconds short of it.
        val atOrBeyondThreshold =
            threshold > 0L &&
                    ((value?.lastReadingProgress?.progressOffset ?: 0.0).toLong() >= threshold ||
                            threshold - (value?.lastReadingProgress?.progressOffset
                                ?: 0.0).toLong() < 2000L)
        downstream.emit(atOrBeyondThreshold)
    }
}
