/*
 * Logs a promo-click analytics event, runs the purchase route that PlanUtils resolves, and maps
 * the route's Outcome to a PaymentOutcome. The route receives a block that opens the unpause
 * screen only for a paused or paused-trialing order. execute simply delegates to
 * navigateToUnpause. Cancellation is rethrown, while any other exception shows an alert dialog and
 * returns Idle, logged unless it is a DataException flagging an unreachable server.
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
import app.subscription.Outcome
import app.subscription.PlanUtils
import app.subscription.PromoAnalytics
import billing.purchase.PaymentMethodView
import billing.purchase.PaymentMethodView.PaymentOutcome
import billing.purchase.PaymentMethodView.ViewInput
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CancellationException

class NavigateToUnpauseSubscriptionCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<ViewInput, PaymentOutcome>(logger), PaymentMethodView {
    /**
     * Used as the log tag in the catch block below.
     */
    override val name = "CaseToNavigatePaymentInfo"
    override val fallback = PaymentOutcome.Idle

    override suspend fun execute(input: ViewInput): PaymentOutcome {
        return navigateToUnpause(input)
    }

    suspend fun navigateToUnpause(input: ViewInput): PaymentOutcome {
        try {
            val isTablet = dataGateway.isTablet()
            // A missing token store or reason becomes "none", and a missing paywall type becomes
            // NONE, so the event still goes out with defaults.
            val promoType = dataGateway.getTokenStore()?.resubscribeReason ?: "none"
            val settingsResponse = dataGateway.getPaywallType() ?: PaywallType.NONE

            analytics.logEvent(
                "PROMO_CLICKED",
                PromoAnalytics.buildParams(
                    isTablet,
                    promoType,
                    settingsResponse,
                    input.kind,
                    input.display
                )
            )

            val route = PlanUtils.resolveRoute(dataGateway)
            // The block is handed to executePurchaseRoute, so whether and when it runs depends on
            // that helper and the resolved route.
            val outcome = PlanUtils.executePurchaseRoute(navigator, dataGateway, route) {
                val order = dataGateway.fetchExperiments()
                val holdStatuses = listOf(
                    SubscriptionStatus.PAUSED,
                    SubscriptionStatus.PAUSED_TRIALING,
                )

                // A null order, or any status other than the two hold states, throws a
                // DataException that reaches the catch below, producing an alert dialog and Idle.
                if (order != null && holdStatuses.contains(order.orderState)) {
                    navigator.navigateTo(NavigationDestinations.UnpauseSubscription)
                } else {
                    throw DataException("Invalid order state for unpause: $order", null, null)
                }
            }

            // Exhaustive over the three Outcome values; for example, UNKNOWN yields
            // Unsupported(PaymentProvider.UNKNOWN).
            return when (outcome) {
                Outcome.SUCCESS -> PaymentOutcome.Completed
                Outcome.FAILURE -> PaymentOutcome.Idle
                Outcome.UNKNOWN -> PaymentOutcome.Unsupported(PaymentProvider.UNKNOWN)
            }
        } catch (e: CancellationException) {
            throw e // Cancellation must propagate for coroutine safety
        } catch (e: Exception) {
            // A null failure info fails the == true check, so the error is logged; only confirmed
            // unreachable-server errors skip logging, and the dialog still appears.
            if (e is DataException && e.getFailureInformation()?.isUnableToReachServer == true) {
                // No logging
            } else {
                logger.log(name, "Failed to navigate to unpause subscription - ${e.message}", e)
            }
            navigator.navigateTo(NavigationDestinations.AlertDialog())
            return PaymentOutcome.Idle
        }
    }
}
