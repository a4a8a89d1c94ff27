package app.playback2

import kotlinx.coroutines.flow.first

/**
 * Loads the current value of the fetchSimilar flow for a document.
 */
class ContentDetailsLoader(
    private val impl: CaseToStartNewAudioSessionImpl,
    private val docId: Int,
) {
    /**
     * The flow follows the stored entitlements and never completes, so its first value is taken;
     * first() throws NoSuchElementException if the flow ends without one.
     */
    suspend fun load() = impl.dataGateway.fetchSimilar(docId).first()
}
