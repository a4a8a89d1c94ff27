/*
 * Sends a plan-list request to the subscribe modal of the account flow and reports whether
 * navigation happened as a PlanTarget. The steps run in order: click analytics, then storing a
 * Dismiss action in reader settings, then navigation, so a throw in any step skips the rest. Any
 * failure other than coroutine cancellation is logged and mapped to DefaultPlan, the same value as
 * fallback.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.SubscriptionScreen
import app.model.AuthFlow
import app.model.PaywallTrigger
import app.model.PlanPageElement
import app.model.ScreenName
import app.model.SubscriptionAction
import app.model.SubscriptionSelectionType
import app.reader.errors.DataException
import billing.purchase.PlansNavigation
import billing.purchase.PlansNavigation.PlanListMode
import billing.purchase.PlansNavigation.PlanSourceInput
import billing.purchase.PlansNavigation.PlanTarget
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class NavigateToSubscriptionPlanList(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<PlanSourceInput, PlanTarget>(logger), PlansNavigation {
    private val defaultResult = PlanTarget.DefaultPlan
    private val logTag = "CaseToNavigateSubscriptionPlanListImpl"
    
    override val name = logTag
    override val fallback = defaultResult

    override suspend fun execute(input: PlanSourceInput): PlanTarget {
        return navigateToPlanList(input)
    }

    /**
     * Only the two plan-viewing modes log BUTTON_CLICK. Both send the same fixed type, cta and
     * page values, so that event cannot tell them apart.
     */
    private fun trackPlanButtonClick(input: PlanSourceInput) {
        when (input.source) {
            PlanListMode.VIEW_AVAILABLE_PLANS_FOR_NON_SUBSCRIBER, PlanListMode.VIEW_ALL_PLANS_FOR_SUBSCRIBER -> {
                analytics.logEvent(
                    "BUTTON_CLICK", mapOf(
                        "type" to SubscriptionSelectionType.SELECT_SUBSCRIPTION_PLAN.value,
                        "cta" to PlanPageElement.VIEW_ALL_PLANS.value,
                        "page" to SubscriptionScreen.ACCOUNT_SETTINGS.value
                    )
                )
            }

            else -> {
                //No other analytics to track.
            }
        }
    }

    suspend fun navigateToPlanList(input: PlanSourceInput): PlanTarget {
        return try {
            trackPlanButtonClick(input)
            dataGateway.setReaderSettings(SubscriptionAction.Dismiss)
            val navDestination = NavigationDestinations.AccountFlow(
                ScreenName.ACCOUNT_SETTINGS,
                PaywallTrigger.STANDARD_ACTION,
                AuthFlow.SUBSCRIBE_MODAL, null, true
            )
            // navigateTo returns a Boolean: true yields OtherPlan and false yields DefaultPlan, so
            // a refused navigation looks the same to the caller as a caught failure.
            if (navigator.navigateTo(navDestination)) PlanTarget.OtherPlan else PlanTarget.DefaultPlan
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not reported as DefaultPlan.
            throw e
        } catch (e: Exception) {
            // A DataException that reports an unreachable server is logged at debug level, and
            // every other failure at error level; both paths return DefaultPlan.
            if ((e as? DataException)?.failureInformation?.unableToReachServer == true) {
                logger.debug(name, "Failure to navigate to subscription plan list", e)
            } else {
                logger.error(name, "Failure to navigate to subscription plan list", e)
            }
            PlanTarget.DefaultPlan
        }
    }
}
