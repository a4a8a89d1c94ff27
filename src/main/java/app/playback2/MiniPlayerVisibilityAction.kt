/*
 * Shows or hides the audio mini player by asking the navigation controller to move to the matching
 * destination, and maps the outcome to Success or Error. Show only navigates when the Sonic Remix
 * player version is saved and the current subscription has an audio session; Hide navigates
 * without that check. Any caught exception, including cancellation, is logged and turned into the
 * Error fallback.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.AudioPlayerVersion
import app.viewer.events.VisibilityEvents
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class MiniPlayerVisibilityAction(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2,
) : BaseUseCase<VisibilityEvents.Visibility, VisibilityEvents.Result>(logger), VisibilityEvents {

    /**
     * Error doubles as the result for a refused Show, a false navigation result and any caught
     * exception.
     */
    override val fallback: VisibilityEvents.Result = VisibilityEvents.Result.Error

    override val name = "CaseToSetAudioMiniPlayerVisibilityImpl"


    override suspend fun execute(action: VisibilityEvents.Visibility): VisibilityEvents.Result =
        updateMiniPlayerVisibility(action)

    suspend fun updateMiniPlayerVisibility(event: VisibilityEvents.Visibility): VisibilityEvents.Result {
        try {
            // Both checks run before the event is examined, so a failure here makes even Hide
            // return Error.
            val player = audioController.fetchSubscription().first()
            val isAudioPlayer = dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix)
            // Showing needs the Sonic Remix player and an active audio session
            val canMiniPlayerBeShown = isAudioPlayer && player?.audioSession != null
            val operationSucceeded = when (event) {
                VisibilityEvents.Visibility.Hide -> siteNavigator.navigateTo(
                    NavigationDestinations.HideAudioMiniPlayerV3,
                    dataGateway.getNavigationTarget()
                )
                VisibilityEvents.Visibility.Show -> if (canMiniPlayerBeShown) {
                    siteNavigator.navigateTo(
                        NavigationDestinations.ShowAudioMiniPlayerV3,
                        dataGateway.getNavigationTarget()
                    )
                } else {
                    false
                }
            }
            return if (operationSucceeded) VisibilityEvents.Result.Success else fallback
        } catch (cause: CancellationException) {
            logger.debug(name, "Job cancelled / view not in Scope", cause)
            return fallback
        } catch (cause: Exception) {
            logger.error(name, "Error setting mini player visibility - ${cause.message}", cause)
            return fallback
        }
    }

}
