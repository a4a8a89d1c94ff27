/*
 * Handles a tap on a renewal promo by logging a PROMO_CLICKED event built from device,
 * token-store, paywall and input data, then resolving a purchase route and running it through
 * PlanUtils.executePurchaseRoute. The purchase outcome becomes a PaymentResult. Any failure except
 * cancellation opens an alert dialog and yields Idle.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.PaymentProvider
import app.model.PaywallType
import app.model.SubscriptionStatus
import app.reader.errors.DataException
import app.subscription.PlanUtils
import app.subscription.PromoAnalytics
import app.subscription.PurchaseOutcome
import billing.purchase.PaymentMethodEvents
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class RenewSubscriptionCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<PaymentMethodEvents.KindDisplayInput, PaymentMethodEvents.PaymentResult>(logger), PaymentMethodEvents {

    override val name: String = "CaseToNavigatePaymentInfo"

    override val fallback: PaymentMethodEvents.PaymentResult = PaymentMethodEvents.PaymentResult.Idle

    override suspend fun execute(input: PaymentMethodEvents.KindDisplayInput): PaymentMethodEvents.PaymentResult {
        return try {
            val isTablet = dataGateway.isTablet()
            // A null token store or a null reason is reported as "none".
            val resubscribeReason = dataGateway.getTokenStore()?.resubscribeReason ?: "none"
            val paywallType = dataGateway.getPaywallType()
            // A null paywall type is sent as PaywallType.NONE.
            val promoAnalytics = PromoAnalytics.buildParams(
                isTablet = isTablet,
                resubscribeReason = resubscribeReason,
                paywallType = paywallType ?: PaywallType.NONE,
                kind = input.kind,
                display = input.display
            )
            analytics.logEvent("PROMO_CLICKED", promoAnalytics)

            val route = PlanUtils.resolveRoute(dataGateway)
            // When the unavailableAction lambda runs, it throws DataException unless the fetched
            // order is non-null, is in CANCELED or CANCELED_TRIALING, and has isCanBeRenewed true.
            // If that exception leaves executePurchaseRoute, the generic catch below shows the
            // alert.
            val outcome = PlanUtils.executePurchaseRoute(
                navigator = navigator,
                dataGateway = dataGateway,
                route = route,
                unavailableAction = {
                    val serverOrder = dataGateway.fetchExperiments()
                    val isCanceled = serverOrder?.orderState in listOf(
                        SubscriptionStatus.CANCELED, SubscriptionStatus.CANCELED_TRIALING
                    )
                    val canRenew = serverOrder?.isCanBeRenewed == true

                    if (serverOrder == null || !isCanceled || !canRenew) {
                        throw DataException("Invalid order state for unpause: $serverOrder", null, null)
                    }
                    navigator.navigateTo(NavigationDestinations.RenewSubscription)
                }
            )

            // FAILURE gives the same Idle as the fallback.
            when (outcome) {
                PurchaseOutcome.SUCCESS -> PaymentMethodEvents.PaymentResult.Completed
                PurchaseOutcome.FAILURE -> PaymentMethodEvents.PaymentResult.Idle
                PurchaseOutcome.UNKNOWN -> PaymentMethodEvents.PaymentResult.Unsupported(PaymentProvider.UNKNOWN)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being swallowed and shown as an alert.
            throw e
        } catch (e: Exception) {
            // Unreachable-server failures are not logged
            val isUnableToReach = (e as? DataException)?.failureInformation?.isUnableToReachServer == true
            // A DataException whose failureInformation is null still gets logged.
            if (e !is DataException || !isUnableToReach) {
                logger.error(name, "Failed to navigate to renew subscription - ${e.message}", e)
            }
            // The alert is shown for every caught failure, whether or not it was logged.
            navigator.navigateTo(NavigationDestinations.AlertDialog())
            PaymentMethodEvents.PaymentResult.Idle
        }
    }
}
