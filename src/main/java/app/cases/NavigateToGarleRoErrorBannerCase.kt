package app.cases

import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.base.BaseUseCase
import app.model.ErrorType
import app.model.LegacyTransition
import app.model.SupportLink
import app.model.ViewClickAction
import app.subscription.SubscriptionFlow
import billing.purchase.HandlePlansErrorBannerTapUseCase
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations

/**
 * NavigateToGarleRoErrorBannerCase orchestrates the process of handling user taps on the error banner:
 * - Logs analytics events for the tap action
 * - Determines the manual transition error type
 * - Navigates to the appropriate page based on the error type
 *
 * @param dataRepository Data repository for accessing application data and operations
 * @param navigationManager Navigation manager for handling app navigation
 * @param analyticsTracker Analytics tracker for tracking user actions
 * @param logger Logger for debugging and error logging
 */
class NavigateToGarleRoErrorBannerCase(
    private val dataRepository: AppRepository,
    private val navigationManager: NavigationController,
    private val analyticsTracker: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Unit>(logger), HandlePlansErrorBannerTapUseCase {

    private val caseName = "CaseToNavigateGarleRoErrorBanner"
    private val defaultResult = Unit

    /**
     * Nothing is caught here, so a failure in analytics, the error lookup or navigation reaches
     * the caller.
     */
    override suspend fun execute(intent: Unit) {
        // Log analytics event for banner tap
        analyticsTracker.logEvent("FLASH_ACTION", mapOf(
                "action" to ViewClickAction.CLICK,
                "FLASH_TYPE" to LegacyTransition.MANUAL_TRANSITION
            ))

        // Determine error type
        val garleRoErrorType = SubscriptionFlow.getGarleRoError(
            dataRepository.getSessionManager(),
            dataRepository.isLoggedIn(),
            dataRepository.isExpired()
        )

        // Navigate based on error type
        when (garleRoErrorType) {
            // Subscription and gift card errors share the customer support page; only dunning
            // errors open the help article. Any other or null type ends with no navigation.
            ErrorType.MANUAL_TRANSITION_SOLVIREL_SUBSCRIPTION_ERROR -> {
                // Navigate to customer support page
                navigationManager.navigateTo(NavigationDestinations.WebPage(SupportLink.CUSTOMER_SUPPORT.value))
            }

            ErrorType.MANUAL_TRANSITION_DUNNING_ERROR -> {
                // Navigate to help center article
                navigationManager.navigateTo(NavigationDestinations.FAQArticle(
                        360024139752L,
                        true
                    ))
            }

            ErrorType.MANUAL_TRANSITION_GIFT_CARD_ERROR -> {
                // Navigate to customer support page
                navigationManager.navigateTo(NavigationDestinations.WebPage(SupportLink.CUSTOMER_SUPPORT.value))
            }

            else -> {
                // No action for other or missing error types
            }
        }
    }

    override val name: String get() = caseName

    override val fallback: Unit get() = defaultResult
}
