/*
 * Records an autoplay-settings click for the current audio, then navigates to the autoplay
 * settings sheet at the repository's navigation target. The navigation outcome is mapped to
 * Success or Failure. Any DataException from the audio state lookup, the analytics call or the
 * navigation returns Failure after logging an error.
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
import app.viewer.events.DownloadEvents
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

/**
 * Use case for navigating to the autoplay settings bottom sheet.
 */
class NavigateToAutoplaySettingsUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, DownloadEvents.Result>(logger), DownloadEvents {

    override val name: String = "CaseToNavigateAutoplaySettings"
    public override val fallback: DownloadEvents.Result = DownloadEvents.Result.Failure

    override suspend fun execute(input: Unit): DownloadEvents.Result {
        return try {
            // Takes the first value the subscription flow emits, which may be null.
            val audioState = audioController.fetchSubscription().first()
            // The safe call skips the event both when no audio state exists and when its docId is
            // null. Navigation happens in either case.
            if (audioState?.docId != null) {
                // Unlike the audio options menu event, the session parameter here comes from the
                // controller's access token rather than from the audio state's session.
                analytics.logEvent(
                    eventName = "AUTOPLAY_SETTINGS_CLICK",
                    params = mapOf(
                        EventParam.DOC_ID.value to audioState.docId,
                        EventParam.DOC_SESSION.value to audioController.getAccessToken(),
                        EventParam.PAGE.value to "audio_player",
                        EventParam.READER_VERSION.value to audioController.getTitle()
                    )
                )
            }

            val navigated = siteNavigator.navigateTo(
                NavigationDestinations.AutoplaySettingsSheet,
                dataGateway.getNavigationTarget()
            )
            // A false return from the navigation controller means navigation failed without an
            // exception, so it is only warned about.
            if (navigated) {
                DownloadEvents.Result.Success
            } else {
                logger.warn(name, "Failed to navigate to autoplay settings")
                DownloadEvents.Result.Failure
            }
        } catch (e: DataException) {
            logger.error(name, "Failed to navigate to autoplay settings", e)
            DownloadEvents.Result.Failure
        }
    }
}
