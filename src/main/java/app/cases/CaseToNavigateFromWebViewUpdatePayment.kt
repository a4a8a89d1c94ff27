/*
 * Handles the return from the update-payment web view by refreshing config and then navigating
 * back in history.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import billing.purchase.UpdatePaymentNavigation

class CaseToNavigateFromWebViewUpdatePayment(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Unit>(logger), UpdatePaymentNavigation {

    override suspend fun execute(params: Unit) {
        try {
            dataGateway.fetchConfig()
            // Runs only if fetchConfig succeeded; a DataException there skips this navigation.
            navigator.navigateTo(NavigationDestinations.ReturnBackInHistory)
        } catch (ex: DataException) {
            // Server-unreachable failures are not logged, and exceptions other than DataException
            // are not caught here.
            if (ex.failureInformation?.unableToReachServer != true) {
                logger.error(name, message = "Failed to navigate from Update Payment WebView - ${ex.message}", exception = ex)
            }
        }
    }

    override val fallback = Unit
    override val name: String = "CaseToNavigateFromWebViewUpdatePayment"
}
