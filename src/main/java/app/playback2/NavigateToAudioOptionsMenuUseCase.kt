/*
 * Logs a menu-open analytics event for the audio currently playing, then asks the navigation
 * controller to show the audio options menu at the repository's navigation target. The outcome
 * becomes Success or Failure. The analytics step runs first, so the event is recorded even when
 * navigation later fails. Any DataException raised along the way returns Failure instead of
 * propagating.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.DrawerState
import app.reader.errors.DataException
import app.viewer.events.ResultEvents
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

/**
 * Use case for navigating to the audio options menu
 */
class NavigateToAudioOptionsMenuUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, ResultEvents.Result>(logger), ResultEvents {

    override val name: String = "CaseToNavigateAudioOptionsMenu"
    public override val fallback: ResultEvents.Result = ResultEvents.Result.Failure

    /**
     * Opens audio options menu: logs analytics and navigates to the audio options menu
     * @return Result indicating success or failure
     */
    override suspend fun execute(input: Unit): ResultEvents.Result {
        return try {
            // If this step throws a DataException, navigation is skipped and the catch below
            // returns Failure.
            openAudioOptionsMenu()

            // The navigation target is read from the repository on each call rather than cached,
            // so every call uses the current value.
            val navigated = siteNavigator.navigateTo(
                NavigationDestinations.AudioOptionsMenu,
                dataGateway.getNavigationTarget()
            )
            if (navigated) {
                ResultEvents.Result.Success
            } else {
                // A false return from the navigation controller involves no exception, so it is
                // logged as a warning and mapped to Failure.
                logger.warn(name, "Failed to navigate to audio options menu")
                ResultEvents.Result.Failure
            }
        } catch (e: DataException) {
            logger.error(name, "Failed to navigate to audio options menu", e)
            ResultEvents.Result.Failure
        }
    }

    /**
     * Builds the MENU_ACTION event from the audio state, using that state's document id and its
     * session uuid.
     */
    private suspend fun openAudioOptionsMenu() {
        // Only the first value the subscription flow emits is used. When that value is null, no
        // event is logged, and navigation still goes ahead.
        audioController.fetchSubscription().first()?.let { audioState ->
            analytics.logEvent(
                eventName = "MENU_ACTION",
                params = mapOf(
                    "action" to DrawerState.OPEN.value,
                    "page" to "audio_player",
                    "doc_id" to audioState.docId,
                    "doc_session" to audioState.audioSession.uuid,
                    "reader_version" to audioController.getTitle()
                )
            )
        }
    }
}
