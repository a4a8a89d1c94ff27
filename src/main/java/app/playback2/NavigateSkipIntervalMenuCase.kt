/*
 * Opens the audio skip interval menu as a use case that takes no input and returns
 * LoadEvents.Result. execute reads one audio state from the controller's subscription flow and
 * logs a click event keyed by EventParam names. It then navigates to the skip interval menu using
 * the repository's navigation target. A false navigation result or a DataException is logged and
 * becomes Failure.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.EventParam
import app.reader.errors.DataException
import app.viewer.events.LoadEvents
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.Unit
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.first

/**
 * Standard Use case to navigate to skip interval menu
 */
class NavigateSkipIntervalMenuCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, LoadEvents.Result>(logger), LoadEvents {

    override val name: String = "CaseToNavigateSkipIntervalMenu"

    /**
     * The fallback is the same Failure value that execute returns on its own error paths.
     */
    override val fallback: LoadEvents.Result = LoadEvents.Result.Failure

    override suspend fun execute(param: Unit): LoadEvents.Result {
        return try {
            // Current audio state taken from the controller's flow, if any
            val audioState = audioController.fetchSubscription().firstOrNull()
            // The event is sent only when a state exists and its docId is non-null. For example, a
            // state with a null docId skips analytics but still navigates. The session uuid comes
            // from loadProfile's first emission rather than the audio state, and it may be null.
            // first() throws NoSuchElementException on an empty flow, which the DataException
            // catch does not handle.
            audioState?.docId?.let { docId ->
                analytics.logEvent(
                    eventName = "SKIP_INTERVAL_SELECTION_CLICK",
                    params = mapOf(
                        EventParam.DOC_ID.value to docId,
                        EventParam.DOC_SESSION.value to audioController.loadProfile().first()?.uuid,
                        EventParam.PAGE.value to "audio_player",
                        EventParam.READER_VERSION.value to audioController.getTitle()
                    )
                )
            }
            // Because this runs after analytics, the click is recorded even when navigation then
            // fails.
            val success = siteNavigator.navigateTo(
                NavigationDestinations.AudioSkipIntervalMenu,
                dataGateway.getNavigationTarget()
            )
            if (success) {
                LoadEvents.Result.Success
            } else {
                logger.logError(name, "Failed to navigate to skip interval menu")
                LoadEvents.Result.Failure
            }
        } catch (ex: DataException) {
            // Only DataException is caught here; other exception types propagate out of execute.
            this.logger.logException(name, "Failed to navigate to skip interval menu", ex)
            LoadEvents.Result.Failure
        }
    }
}
