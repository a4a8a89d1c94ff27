/*
 * Logs a `MENU_ACTION` close event for the audio player page. It takes the current subscription
 * from the controller's flow and builds the event from its document id, audio session uuid and the
 * controller's title.
 */
package app.analytics.cases

import app.analytics.events.LoggerProvider
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.logging.Logger
import app.model.DrawerState
import kotlinx.coroutines.flow.first

/**
 * Log event when audio omni menu close.
 */
class CaseToLogAudioOmniMenuClose(
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<Unit, Unit>(logger), LoggerProvider {
    private val result = Unit
    private val eventName = "CaseToLogAudioOmniMenuCloseImpl"

    override val name: String = eventName
    override val fallback: Unit = result

    override suspend fun execute(event: Unit) {
        // `first()` waits for one emission and then stops collecting. If that value is null, no
        // event is logged.
        audioController.fetchSubscription().first()?.also {
            analytics.logEvent("MENU_ACTION", mapOf(
                "action" to DrawerState.CLOSE.value,
                "page" to "audio_player",
                "doc_id" to it.docId,
                "doc_session" to it.audioSession.uuid,
                "reader_version" to audioController.getTitle(),
            ))
        }
    }
}
