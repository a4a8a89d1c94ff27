package app.playback2

import kotlinx.coroutines.flow.last

/**
 * Loads the last value of the fetchSimilar flow for a document.
 */
class ContentDetailsLoader(
    private val impl: CaseToStartNewAudioSessionImpl,
    private val docId: Int,
) {
    /**
     * Suspends until the flow completes, and last() throws NoSuchElementException if the flow
     * emits nothing.
     */
    suspend fun load() = impl.dataGateway.fetchSimilar(docId).last()
}
