/*
 * Reacts to one playback event of the current session. At the end of playback it requests
 * purchases for the document, then either autoplays the next episode in the series or launches the
 * end-of-playback case. An error goes to impl's start-failure handling with the original start
 * parameters, and a timed event is recorded as load time for audioSession. Other events are
 * ignored.
 */
package app.playback2

import app.model.AudioSession
import app.model.ContentType
import app.model.DocumentInfo
import app.model.PlaybackEvent.EndReached as EndReachedEvent
import app.model.PlaybackEvent.Error as ErrorEvent
import app.model.PlaybackEvent
import app.model.PlaybackEvent.TimedEvent
import app.model.ReferrerSource
import kotlinx.coroutines.flow.first
import app.viewer.events.AutoplayEvents.AutoplayInput

/**
 * Handles a playback session event: end reached, error or timed event.
 */
class SessionStateCollector(
    private val impl: CaseToStartNewAudioSessionImpl,
    private val docId: Int,
    private val document: DocumentInfo,
    private val referrer: String,
    private val offset: Int?,
    private val shouldAutoplay: Boolean,
    private val audioSession: AudioSession,
) {
    suspend fun collectSessionEvent(event: PlaybackEvent) {
        if (event == EndReachedEvent) {
            val gateway = impl.dataGateway
            gateway.fetchPurchases(listOf(docId))
            val contentType = document.documentType
            val nextDocumentId = document.seriesInfo?.nextDocumentInSeriesId
            // Only an exact true counts as subscribed. A false or null first value sends playback
            // to the end-of-playback case.
            val isSubscribed = gateway.fetchCatalog().first() == true
            // A finished podcast episode continues with the next document in its series
            if (contentType == ContentType.PODCAST_EPISODE && isSubscribed && nextDocumentId != null) {
                val referrerValue = ReferrerSource.REFERRER_AUDIO_PLAYER.value
                // The next episode starts with no offset and autoplay on, whatever this session
                // used.
                impl.launch(AutoplayInput(nextDocumentId, referrerValue, null, true))
            } else {
                impl.endOfPlaybackCase.launch(Unit)
            }
        } else if (event is ErrorEvent) {
            impl.handleStartFailure(
                event.errorType, docId, referrer, offset, shouldAutoplay
            )
        } else if (event is TimedEvent) {
            impl.trackLoadTime(event, audioSession)
        }
    }
}
