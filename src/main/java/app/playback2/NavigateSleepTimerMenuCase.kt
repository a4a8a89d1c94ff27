/*
 * Opens the audio sleep timer menu as a use case that takes no input and returns
 * RetryEvents.Result. execute reads one audio state from the controller's subscription flow. When
 * a state exists, it logs a click event with that document's id and session uuid. It then
 * navigates to the sleep timer menu using the repository's navigation target. A false navigation
 * result or a DataException is logged and becomes Failure.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.reader.errors.DataException
import app.viewer.events.RetryEvents
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.Unit
import kotlinx.coroutines.flow.firstOrNull

/**
 * Standard Use case to navigate to sleep timer menu
 */
class NavigateSleepTimerMenuCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, RetryEvents.Result>(logger), RetryEvents {

    override val name: String = "CaseToNavigateSleepTimerMenu"

    /**
     * The fallback is the same Failure value that execute returns on its own error paths.
     */
    override val fallback: RetryEvents.Result = RetryEvents.Result.Failure

    override suspend fun execute(param: Unit): RetryEvents.Result {
        return try {
            // Current audio state taken from the controller's flow, if any
            val audioState = audioController.fetchSubscription().firstOrNull()
            // A null state only skips the analytics event; navigation still runs.
            audioState?.let {
                analytics.logEvent(
                    eventName = "SLEEP_TIMER_SETTINGS_CLICK",
                    params = mapOf(
                        "page" to "audio_player",
                        "doc_id" to it.docId,
                        "doc_session" to it.audioSession.uuid,
                        "reader_version" to audioController.getTitle()
                    )
                )
            }
            // Because this runs after logEvent, the click is recorded even if navigation fails,
            // and a DataException from logEvent skips navigation.
            val success = siteNavigator.navigateTo(
                NavigationDestinations.AudioSleepTimerMenu,
                dataGateway.getNavigationTarget()
            )
            if (success) {
                RetryEvents.Result.Success
            } else {
                logger.logError(name, "Failed to navigate to sleep timer menu")
                RetryEvents.Result.Failure
            }
        } catch (ex: DataException) {
            // Only DataException is caught here; any other exception type propagates out of
            // execute.
            this.logger.logException(name, "Failed to navigate to sleep timer menu", ex)
            RetryEvents.Result.Failure
        }
    }
}
