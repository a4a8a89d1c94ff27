/*
 * Logs a PROMO_CLICKED event and stores the input's source through setReaderSettings. It then
 * opens the account-flow modal for the page type derived from the input's kind. The event carries
 * device type, resubscribe reason, paywall type and the input's kind and page. execute only
 * forwards to navigateToSubscribeModal. Failures are logged as errors, except an unreachable
 * server, which returns quietly; cancellation is rethrown.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.PaywallType
import app.reader.errors.DataException
import app.subscription.PromoAnalytics
import billing.purchase.PageEvents
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

/**
 * Navigation case for user of subscribe modal
 */
class CaseToNavigateSubscribeModal(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<PageEvents.PageInput, Unit>(logger), PageEvents {

    override val name: String = "CaseToNavigateSubscribeModal"
    /**
     * Unit, since this case produces no result value.
     */
    override val fallback: Unit = Unit

    override suspend fun execute(action: PageEvents.PageInput) = navigateToSubscribeModal(params = action)

    suspend fun navigateToSubscribeModal(params: PageEvents.PageInput) {
        try {
            val isTablet = dataGateway.isTablet()
            analytics.logEvent(
                eventName = "PROMO_CLICKED",
                params = PromoAnalytics.buildParams(
                    isTablet = isTablet,
                    resubscribeReason = dataGateway.getTokenStore()?.resubscribeReason ?: "none",
                    paywallType = dataGateway.getPaywallType() ?: PaywallType.NONE,
                    kind = params.kind,
                    display = params.page,
                ),
            )
            // The source is stored before navigation, so a failure in navigateTo still leaves it
            // set.
            dataGateway.setReaderSettings(params.source)

            navigator.navigateTo(NavigationDestinations.AccountFlowModal(PromoAnalytics.pageTypeFor(params.kind), -1))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed as an ordinary failure.
            throw e
        } catch (ex: Exception) {
            // Any other exception, including a DataException without unreachable-server
            // information, falls through to the error log with the exception attached.
            if (ex is DataException) {
                if (ex.getFailureInformation()?.unableToReachServer == true) {
                    // An unreachable server is not logged
                    return
                }
            }
            logger.error(name, "Failed to navigate to Subscribe Modal - ${ex.message}", ex)
        }
    }
}
