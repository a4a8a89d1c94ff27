/*
 * Either logs the user out or opens a logout confirmation dialog, chosen by the Destination.Mode
 * passed to execute. The result is reported as a Destination.Speed, which is Slow once the work
 * completes and Fast when it failed. Both paths treat a DataException that reports an unreachable
 * server as expected and log other failures through the inherited logger.
 */
package app.account

import app.base.BaseUseCase
import app.checkout.Destination
import app.data.ActionCallbacks
import app.data.AppRepository
import app.data.LifecycleListener
import app.data.MessageSink
import app.data.NavigationController
import app.experimentation.ExperimentationController
import app.logging.Logger2
import app.model.TabDestination
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class LogoutHandler(
    logger: Logger2,
    private val dataGateway: AppRepository,
    private val pushNotificationController: MessageSink,
    private val navigator: NavigationController,
    private val backgroundJobs: LifecycleListener,
    private val experimentationController: ExperimentationController,
    private val userMonitoringController: ActionCallbacks
) : BaseUseCase<Destination.Mode, Destination.Speed>(logger), Destination {

    override val name = "CaseToLogout"
    /**
     * Fast is also what both private paths return after a caught failure.
     */
    override val fallback = Destination.Speed.Fast

    override suspend fun execute(action: Destination.Mode): Destination.Speed {
        return when (action) {
            Destination.Mode.Standard -> performLogout()
            Destination.Mode.Compact -> navigateToLogoutConfirm()
        }
    }

    /**
     * Coroutine cancellation is rethrown before the broad Exception handler so it is not
     * swallowed. Any other failure, DataException or not, is logged unless it reports an
     * unreachable server.
     */
    private suspend fun navigateToLogoutConfirm(): Destination.Speed {
        try {
            navigator.navigateTo(NavigationDestinations.LogoutConfirmationDialog)

            return Destination.Speed.Slow
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            val isTemporaryError = (ex as? DataException)?.failureInformation?.unableToReachServer ?: false

            if (!isTemporaryError) {
                logger.error(name, "Something went wrong navigating to logout confirm dialog - ${ex.message}", ex)
            }

            return Destination.Speed.Fast
        }
    }

    private suspend fun performLogout(): Destination.Speed {
        try {
            // The steps run strictly in sequence and stop at the first DataException, which leaves
            // earlier steps applied and later ones skipped. getBaseUrl is read before clearAllData
            // runs.
            dataGateway.fetchDashboard()

            backgroundJobs.onStart()

            pushNotificationController.showError(dataGateway.getBaseUrl())

            dataGateway.fetchRootItems()

            dataGateway.clearAllData()

            dataGateway.fetchFollowing()
            dataGateway.fetchDownloads()
            dataGateway.fetchMetadata()
            dataGateway.fetchSettings()
            dataGateway.fetchDeepLinks()
            // Experimentation and user monitoring are both called with null, after all repository
            // fetches have finished.
            experimentationController.updateUser(null)

            userMonitoringController.onDismiss(null)

            dataGateway.setPrivacyMode(false)

            // The theme config is set to the home tab only when navigateTo reports that navigation
            // happened, and Slow is returned either way.
            val didNavigate = navigator.navigateTo(NavigationDestinations.Home(null))

            if (didNavigate) {
                dataGateway.setThemeConfig(TabDestination.HomeTab(null))
            }

            return Destination.Speed.Slow
        } catch (ex: DataException) {
            // A null failureInformation and an unableToReachServer of false both lead to logging.
            if (ex.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Error while trying to logout - ${ex.message}", ex)
            }

            return Destination.Speed.Fast
        }
    }

}
