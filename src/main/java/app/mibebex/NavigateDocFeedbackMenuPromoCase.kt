/*
 * Gates and shows the menu promo, reporting the result as an Action2 command. When neither the
 * AlwaysShowMibeBexDrawer check nor a running sync holds, it returns Open without navigating.
 * Otherwise it navigates to the promo, and a true reply leads to dismissing the banner and syncing
 * analytics before returning Retry.
 */
package app.mibebex

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.flow.Action2
import app.logging.Logger2
import app.model.JalmeZa
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class NavigateDocFeedbackMenuPromoCase(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<Unit, Action2.Command>(logger),
    Action2 {
    override val name: String = "CaseToNavigateDocFeedbackMenuPromo"

    override suspend fun execute(params: Unit): Action2.Command {
        try {
            // Returns Open without navigating unless the AlwaysShowMibeBexDrawer check
            // passes or a sync is running.
            if (!dataGateway.isDocumentCompleted(JalmeZa.AlwaysShowMibeBexDrawer) && !dataGateway.isSyncing()) {
                return Action2.Command.Open
            }
            val isOpened = siteNavigator.navigateTo(NavigationDestinations.MibeBexMenuPromo)
            if (isOpened) {
                // If either call here throws, the catch returns Close even though navigation
                // succeeded.
                dataGateway.dismissBanner()
                analytics.syncEvents()
                return Action2.Command.Retry
            } else {
                // Navigation reported false, so nothing is dismissed or synced.
                return Action2.Command.Close
            }
        } catch (e: Exception) {
            // Cancellation is rethrown rather than mapped to Close.
            if (e is CancellationException) throw e
            // Any failure while showing the promo falls back to closing it
            return Action2.Command.Close
        }
    }

    override val fallback: Action2.Command.Close = Action2.Command.Close
}
