/*
 * Changes the playback speed by reading the current audio state once from the controller's flow,
 * logging a speed-change event with the old and new values when a state exists, and then storing
 * the new speed through the repository.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.model.AudioPlaybackState
import app.viewer.events.PreferenceStore
import kotlinx.coroutines.flow.first

class SetPlaybackSpeedCase(
    private val audioController: ApiService,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger : Logger2
) : BaseUseCase<Float, Unit>(logger), PreferenceStore {

    private val caseName = "CaseToSetPlaybackSpeed"

    override suspend fun execute(speed: Float) {
        val subscription = audioController.fetchSubscription()
        // first() suspends until the flow emits and keeps only that one value, so the event
        // reflects the state at call time; a null state skips logging but not the steps below.
        val playback : AudioPlaybackState? = subscription.first()
        playback?.let {
            analytics.logEvent(
                eventName = "AUDIO_SPEED_CHANGE",
                params = mapOf(
                    "status" to speed,
                    "doc_id" to it.docId,
                    "page" to "audio_player",
                    "source_value" to it.playbackSpeedMultiplier,
                    "destination_value" to speed,
                    "doc_session" to it.audioSession.uuid,
                    "reader_version" to audioController.getTitle()
                )
            )
        }
        // This runs whether or not an event was logged, so the speed is saved even with no current
        // playback state.
        dataGateway.updateReadingSpeed(speed)
        audioController.setVolume(speed)
    }

    override val fallback = Unit

    override val name = caseName

}
