/*
 * Changes the audio skip distance: it logs an analytics event with the player's current and
 * requested values when a subscription value is present, stores the new distance through the data
 * gateway in milliseconds, then passes the seconds value to the audio controller. A DataException
 * is logged and swallowed.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.data.AnalyticsTracker
import app.logging.Logger2
import app.reader.errors.DataException
import app.viewer.events.SessionStore
import kotlinx.coroutines.flow.first

class SkipDistanceAction(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<SessionStore.SkipDistance, Unit>(logger), SessionStore {

    override val fallback: Unit = Unit

    override val name: String = "CaseToSetAudioSkipDistance"

    override suspend fun execute(action: SessionStore.SkipDistance) { setSkipDistance(action) }

    suspend fun setSkipDistance(action: SessionStore.SkipDistance) {
        try {
            audioController.fetchSubscription().first()?.let { player ->
                analytics.logEvent(
                    "AUDIO_SKIP_INTERVAL_CHANGE",
                    mapOf(
                        "status" to action.seconds,
                        "doc_id" to player.docId,
                        "page" to "audio_player",
                        "source_value" to player.skipDistanceMillis,
                        "destination_value" to action.seconds,
                        "doc_session" to player.audioSession.uuid,
                        "reader_version" to audioController.getTitle(),
                    )
                )
            }

            // Seconds become milliseconds for storage, e.g. 15 becomes 15000; the controller call
            // below takes the unconverted seconds.
            dataGateway.fetchAuthorDetail(action.seconds * 1000)
            // Runs only after the gateway write, so a DataException there skips this call.
            audioController.seekToPage(action.seconds)
        } catch (error: DataException) {
            logger.error(name, "The data gateway failed to take the audio skip distance setting")
        }
    }
}
