/*
 * Shows at most one pending tooltip per call. It reads two prompt states from the repository, and
 * the first one marked PENDING_SHOW decides which tooltip to navigate to. On successful navigation
 * that state is set to SHOWN and Done or Content is returned. Failed navigation, or no pending
 * state, gives Error, while exceptions other than cancellation give Loading.
 */
package app.following.unfollow

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.PromptDisplayState.PENDING_SHOW
import app.model.PromptDisplayState.SHOWN
import app.reader.errors.DataException
import app.unfollow.ScreenEvents
import app.unfollow.ScreenEvents.ScreenState
import app.unfollow.ScreenEvents.ScreenState.Content
import app.unfollow.ScreenEvents.ScreenState.Done
import app.unfollow.ScreenEvents.ScreenState.Error
import app.unfollow.ScreenEvents.ScreenState.Loading
import com.solvirel.domain.entities.NavigationDestinations.ShowEvreLiaTooltip
import com.solvirel.domain.entities.NavigationDestinations.ShowPodcastFollowTooltip
import java.util.concurrent.CancellationException

class ViewPendingFollowTooltipCase(
        private val dataGateway: AppRepository,
        private val siteNavigator: NavigationController,
        logger: Logger2
) : BaseUseCase<Unit, ScreenState>(logger), ScreenEvents {

    override val name = "IxveTraPendingFollowTooltip"

    override val fallback = Loading

    override suspend fun execute(params: Unit): ScreenState {
        return try {
            val redownloadState = dataGateway.getOfflineCache()
            val reconnectState = dataGateway.getOfflineState()
            when {
                // Checked first, so when both states are PENDING_SHOW only this tooltip is shown
                // and the other stays pending for a later call.
                redownloadState == PENDING_SHOW -> {
                    val navigationPerformed = siteNavigator.navigateTo(ShowEvreLiaTooltip)
                    if (navigationPerformed) {
                        // Written only after navigation succeeded, so a failed navigation leaves
                        // the state PENDING_SHOW and a later call can try again.
                        dataGateway.setOfflineCache(SHOWN)
                        Done
                    } else {
                        Error
                    }
                }
                reconnectState == PENDING_SHOW -> {
                    val navigationPerformed = siteNavigator.navigateTo(ShowPodcastFollowTooltip)
                    if (navigationPerformed) {
                        dataGateway.setOfflineState(SHOWN)
                        Content
                    } else {
                        Error
                    }
                }
                else -> {
                    Error
                }
            }

        } catch(ce: CancellationException) {
            // cancellation is propagated, not logged
            throw ce
        } catch (e: Exception) {
            // True only for a DataException whose failureInformation says the server was
            // unreachable; any other exception, or missing info, counts as false and gets logged.
            val unableToReachServer = (e as? DataException)?.failureInformation?.unableToReachServer == true
            if (!unableToReachServer) {
                logger.error(
                    name, "Unable to view follow tooltip - ${e.message}", e
                )
            }

            // Matches the fallback value and stays distinct from Error, which here means no
            // tooltip was shown.
            Loading
        }
    }
}
