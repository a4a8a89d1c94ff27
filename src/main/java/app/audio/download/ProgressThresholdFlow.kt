/*
 * Wraps a playback-state flow so that ProgressThresholdEmitter turns each upstream update into a
 * preview-threshold Boolean, using the same player.
 */
package app.audio.download

import app.audio3.AudioPlaybackState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressThresholdFlow(
    private val upstream: Flow<AudioPlaybackState?>,
    private val audioPlayer: AudioPlayerImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ProgressThresholdEmitter(collector, audioPlayer))
    }
}
