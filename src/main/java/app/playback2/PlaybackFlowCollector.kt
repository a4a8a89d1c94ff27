package app.playback2

/**
 * Returns the result of fetchCountry from the data gateway.
 */
class PlaybackFlowCollector(
    private val impl: CaseToStartNewAudioSessionImpl,
) {
    /**
     * The gateway result is returned unchanged, with no flow collected here.
     */
    suspend fun collect() = impl.dataGateway.fetchCountry()
}
