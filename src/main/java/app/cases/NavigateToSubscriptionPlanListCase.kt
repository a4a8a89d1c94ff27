package app.cases

import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.base.BaseUseCase
import app.model.AuthFlow
import app.model.LegacyTransition
import app.model.PaywallTrigger
import app.model.PlanPageElement
import app.model.ScreenName
import app.model.SubscriptionAction
import app.model.SubscriptionScreen
import app.model.SubscriptionSelectionType
import app.model.ViewClickAction
import app.reader.errors.DataException
import billing.purchase.NavigationEvents
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations

/**
 * NavigateToSubscriptionPlanListCase orchestrates navigation to the subscription plan list
 * and handles analytics tracking and reader settings.
 *
 * It orchestrates:
 * - Analytics tracking for promo actions
 * - Reader settings preference management (Unsubscribe/Dismiss)
 * - Navigation to account settings with paywall trigger
 *
 * @param dataRepository Data repository for accessing application data and operations
 * @param navigationManager Navigation manager for handling app navigation
 * @param analyticsTracker Analytics tracker for tracking user actions
 * @param logger Logger for debugging and error logging
 */
class NavigateToSubscriptionPlanListCase(
    private val dataRepository: AppRepository,
    private val navigationManager: NavigationController,
    private val analyticsTracker: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<NavigationEvents.NavigationInput, NavigationEvents.NavigationTarget>(logger),
    NavigationEvents {

    private val caseName = "CaseToNavigateSubscriptionPlanListImpl"
    private val defaultResult = NavigationEvents.NavigationTarget.Back

    override val name: String get() = caseName

    override val fallback: NavigationEvents.NavigationTarget get() = defaultResult

    override suspend fun execute(intent: NavigationEvents.NavigationInput): NavigationEvents.NavigationTarget {
        return try {
            // Track analytics
            val analyticsPage = when (intent.source) {
                // As an expression this when must cover every source value. A new destination will
                // not compile until it is mapped here and in the reader preference below.
                NavigationEvents.NavigationDestination.HOME -> SubscriptionScreen.HOME.value

                NavigationEvents.NavigationDestination.ACCOUNT -> SubscriptionScreen.ACCOUNT_SETTINGS.value
            }

            // Four keys are fixed for every call; only page varies, HOME giving the home screen
            // value and ACCOUNT the account settings value.
            val analyticsParams = buildMap {
                put("action", ViewClickAction.CLICK.value)
                put("promo_type", LegacyTransition.MANUAL_TRANSITION.value)
                put("type", SubscriptionSelectionType.SELECT_SUBSCRIPTION_PLAN.value)
                put("cta", PlanPageElement.MANUAL_TRANSITION.value)
                put("page", analyticsPage)
            }

            // The event is logged before the preference is saved and before navigating, so it is
            // recorded even if either later step fails.
            analyticsTracker.logEvent("PROMO_ACTION", analyticsParams)

            // Set reader settings preference
            val readerPreference = when (intent.source) {
                NavigationEvents.NavigationDestination.HOME -> SubscriptionAction.Unsubscribe

                NavigationEvents.NavigationDestination.ACCOUNT -> SubscriptionAction.Dismiss
            }
            // The preference is stored before navigating and stays set when navigation returns
            // false or throws.
            dataRepository.setReaderSettings(readerPreference)

            // Navigate to account settings
            val wasNavigated = navigationManager.navigateTo(
                NavigationDestinations.AccountFlow(
                    ScreenName.ACCOUNT_SETTINGS,
                    PaywallTrigger.STANDARD_ACTION,
                    AuthFlow.SUBSCRIBE_MODAL,
                    null,
                    true
                )
            )

            // Close only when navigateTo reports success; Back otherwise, which is also the
            // fallback and the result of any caught error.
            if (wasNavigated) {
                NavigationEvents.NavigationTarget.Close
            } else {
                NavigationEvents.NavigationTarget.Back
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures marked unableToReachServer go to debug, everything else to error. A null
            // failureInformation counts as reachable, so it is logged as an error.
            if ((e is DataException && e.failureInformation?.unableToReachServer == true)) {
                logger?.debug(name, "Failure to navigate to subscription plan list", e)
            } else {
                logger?.error(name, "Failure to navigate to subscription plan list", e)
            }
            NavigationEvents.NavigationTarget.Back
        }
    }
}
