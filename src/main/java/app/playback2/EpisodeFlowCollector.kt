package app.playback2

import kotlinx.coroutines.flow.first

/**
 * Returns the first value of the fetchServerTime flow.
 */
class EpisodeFlowCollector(
    private val impl: CaseToStartNewAudioSessionImpl,
) {
    /**
     * Takes one value and then cancels the flow. An empty flow throws NoSuchElementException.
     */
    suspend fun collect() = impl.dataGateway.fetchServerTime().first()
}
