/*
 * Builds the post-subscribe onboarding pages and reports whether they can be shown.
 * showPostSubscribeOnboarding first rejects the DOCUMENTS navigation target. buildEligiblePages
 * then reads the current and previous plans and picks one of two five-page sets, and each builder
 * logs a PAGE_VIEW event for its variation. Dark mode is turned on and Success returned only after
 * a set is built. Every ineligible case is raised as an IllegalStateException through check or
 * error, so it shares the DataException path: log, navigate back to the site map, and return
 * Loading.
 */
package subscriber.onboarding

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.Brand
import app.model.OnboardingAction
import app.model.OnboardingPageList
import app.model.OnboardingStep
import app.model.PageAttribute
import app.model.PageState
import app.model.PremiumFeature
import app.model.SubscriberMigration
import app.model.SubscriptionWelcome
import app.onboarding.state.OnboardingResult
import app.reader.errors.DataException
import app.subscription.isLegacy
import app.subscription.isStandardOrPlus
import app.subscription.isStandardV2OrPlusV2
import com.solvirel.domain.entities.NavigationDestinations

class ViewSubscriberOnboarding(
    logger: Logger2,
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker
) : BaseUseCase<Unit, OnboardingResult.ResultState>(logger), OnboardingResult {

    override val name: String = "IxveTraSubscriberOnboardingImpl"

    /**
     * Loading is also the result of every failure handled in showPostSubscribeOnboarding.
     */
    override val fallback: OnboardingResult.ResultState =
        OnboardingResult.ResultState.Loading

    override suspend fun execute(input: Unit) = showPostSubscribeOnboarding(input)

    /**
     * The navigator's result is ignored, so Loading is returned whether or not the site-map
     * navigation succeeded.
     */
    private suspend fun reportFailureAndNavigateBack(
        message: String, throwable: Throwable
    ): OnboardingResult.ResultState {
        logger.error(name, message, throwable)
        navigator.navigateTo(
            NavigationDestinations.ReturnBackUpSiteMap()
        )
        return OnboardingResult.ResultState.Loading
    }

    /**
     * The page view is logged while the set is built, before showPostSubscribeOnboarding enables
     * dark mode or returns Success. In this set the first two pages disallow going back and the
     * last three allow it. Only the final page dismisses the flow instead of advancing.
     */
    private fun buildUpgradedPages(): OnboardingPageList {
        analytics.logEvent(
            "PAGE_VIEW",
            mapOf(
                PageAttribute.PAGE_NAME.value to OnboardingStep.ONBOARDING.value,
                PageAttribute.PAGE_VARIATION.value to SubscriberMigration.SUBSCRIBER_UPGRADED_FROM_LEGACY_TO_V2_PLAN.value
            )
        )
        val pages = listOf(
            PageState.IntroPage(
                isAbleToGoBackToPreviousPage = false,
                OnboardingAction.GO_TO_NEXT_PAGE,
                SubscriptionWelcome.LIBRARY_UPGRADED
            ),
            PageState.BenefitPage(
                PremiumFeature.UNLOCK_PREMIUM_TITLES,
                isAbleToGoBackToPreviousPage = false,
                OnboardingAction.GO_TO_NEXT_PAGE
            ),
            PageState.BenefitPage(
                PremiumFeature.ALREADY_READ_TITLES,
                isAbleToGoBackToPreviousPage = true,
                OnboardingAction.GO_TO_NEXT_PAGE
            ),
            PageState.BenefitPage(
                PremiumFeature.PREVIEW_TITLES,
                isAbleToGoBackToPreviousPage = true,
                OnboardingAction.GO_TO_NEXT_PAGE
            ),
            PageState.BenefitPage(
                PremiumFeature.UNLIMITED_CATALOG,
                isAbleToGoBackToPreviousPage = true,
                OnboardingAction.DISMISS_ONBOARDING_FLOW
            )
        )
        return OnboardingPageList.Upgraded(pages)
    }

    /**
     * Has the same back-navigation and dismiss layout as buildUpgradedPages. It differs in the
     * page-view variation, the intro welcome and the middle benefits, which are preview then
     * offline content instead of already-read then preview titles.
     */
    private fun buildNewSubscriberPages(): OnboardingPageList {
        analytics.logEvent(
            "PAGE_VIEW",
            mapOf(
                PageAttribute.PAGE_NAME.value to OnboardingStep.ONBOARDING.value,
                PageAttribute.PAGE_VARIATION.value to SubscriberMigration.NEW_SUBSCRIBER_TO_V2_PLAN.value
            )
        )
        val pages = listOf(
            PageState.IntroPage(
                isAbleToGoBackToPreviousPage = false,
                OnboardingAction.GO_TO_NEXT_PAGE,
                SubscriptionWelcome.WELCOME_NEW_SUBSCRIBER
            ),
            PageState.BenefitPage(
                PremiumFeature.UNLOCK_PREMIUM_TITLES,
                isAbleToGoBackToPreviousPage = false,
                primaryButtonAction = OnboardingAction.GO_TO_NEXT_PAGE
            ),
            PageState.BenefitPage(
                PremiumFeature.PREVIEW_TITLES,
                isAbleToGoBackToPreviousPage = true,
                primaryButtonAction = OnboardingAction.GO_TO_NEXT_PAGE
            ),
            PageState.BenefitPage(
                PremiumFeature.OFFLINE_CONTENT,
                isAbleToGoBackToPreviousPage = true,
                primaryButtonAction = OnboardingAction.GO_TO_NEXT_PAGE
            ),
            PageState.BenefitPage(
                PremiumFeature.UNLIMITED_CATALOG,
                isAbleToGoBackToPreviousPage = true,
                OnboardingAction.DISMISS_ONBOARDING_FLOW
            )
        )
        return OnboardingPageList.NewSubscriber(pages)
    }

    /**
     * Eligibility requires a non-null current plan that passes isStandardV2OrPlusV2, and check
     * throws IllegalStateException otherwise, before previousPlan is used. The previous plan then
     * decides the result: none means new subscriber, isLegacy means upgraded, and isStandardOrPlus
     * or anything else is rejected with error.
     */
    private fun buildEligiblePages(): OnboardingPageList {
        val previousPlan = dataGateway.getDownloadQueue()?.previousPlan
        val currentPlan = dataGateway.getSessionManager()?.membershipInfo?.currentPlan
        check(currentPlan != null && (currentPlan.isStandardV2OrPlusV2())) {
            "Not eligible to show onboarding flow : user not on v2 plans"
        }
        // Branch order matters: isLegacy is tested before isStandardOrPlus, so a plan that matches
        // both is treated as an upgrade.
        return when {
            previousPlan == null -> {
                // new subscriber
                buildNewSubscriberPages()
            }
            previousPlan.isLegacy() -> {
                // Indeed upgraded from v0 plans to v2 plans
                buildUpgradedPages()
            }
            previousPlan.isStandardOrPlus() -> {
                error("Not eligible to show onboarding flow : user upgrading from v0 plans")
            }
            else -> {
                error("Not eligible to show onboarding flow : " +
                        "user upgrading from Standard v2 to Plus v2 plan")
            }
        }
    }

    suspend fun showPostSubscribeOnboarding(input: Unit): OnboardingResult.ResultState {
        return try {
            // This is checked first, so this target never reads plans or logs a page view.
            if (dataGateway.getNavigationTarget() == Brand.DOCUMENTS) {
                error("Not eligible to show onboarding flow : Example app doesn't have onboarding")
            }
            val pages = buildEligiblePages()

            // Dark mode is enabled only on success, after the page set exists; a failure above
            // leaves it unchanged.
            dataGateway.setDarkMode(enabled = true)
            OnboardingResult.ResultState.Success(pages)
        } catch (exception: DataException) {
            reportFailureAndNavigateBack(
                "Failure to display post-subscribe onboarding flow", exception
            )
        } catch (exception: IllegalStateException) {
            reportFailureAndNavigateBack(
                "Failure to display post-subscribe onboarding flow : ${exception.message}",
                exception
            )
        }
    }

}
