/*
 * Ends the subscriber onboarding flow. execute delegates to navigateOut, which logs a next-page
 * button click, turns dark mode off through the repository, and then asks the navigator for the
 * site-map return destination. A successful navigation yields Next, while a refused navigation or
 * a DataException from any of these steps is logged and yields Back. The analytics call comes
 * first, so a DataException raised while reading the download queue stops the flow before dark
 * mode or navigation are touched.
 */
package subscriber.onboarding

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.OnboardingEntry
import app.model.OnboardingStep
import app.model.PageNavigation
import app.model.SubscriberMigration
import app.onboarding.state.OnboardingState
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class NavigateOutOfOnboarding(
    logger: Logger2,
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker
) : BaseUseCase<OnboardingState.OnboardingInput, OnboardingState.OnboardingAction>(logger), OnboardingState {

    override val name: String = "CaseToNavigateOutOfSubscriberOnboardingImpl"

    /**
     * Both failure paths in navigateOut also return Back.
     */
    override val fallback: OnboardingState.OnboardingAction = OnboardingState.OnboardingAction.Back

    override suspend fun execute(input: OnboardingState.OnboardingInput) = navigateOut(input)

    /**
     * Picks the page variation for the click: any non-null previousPlan counts as an upgrade from
     * legacy, while a null queue or null previousPlan counts as a new subscriber. pageNumber is
     * zero-based and is sent one-based, so index 4 is reported as 5.
     */
    private fun trackNextPageClick(pageNumber: Int) {
        val previousPlan = dataGateway.getDownloadQueue()?.previousPlan
        val pageVariation: SubscriberMigration =
            previousPlan?.let {
                SubscriberMigration.SUBSCRIBER_UPGRADED_FROM_LEGACY_TO_V2_PLAN
            } ?: SubscriberMigration.NEW_SUBSCRIBER_TO_V2_PLAN

        analytics.logEvent(
            "BUTTON_CLICK",
            mapOf(
                "type" to OnboardingEntry.ONBOARDING.value,
                "cta" to PageNavigation.GO_TO_NEXT_PAGE.value,
                "page" to OnboardingStep.ONBOARDING.value,
                "page_variation" to pageVariation.value,
                "page_number" to pageNumber.inc()
            )
        )
    }

    suspend fun navigateOut(input: OnboardingState.OnboardingInput): OnboardingState.OnboardingAction {
        try {
            // track the button click even as we navigate out of onboarding flow
            trackNextPageClick(input.pageIndex)
            dataGateway.setDarkMode(false)
            val isSuccess = navigator.navigateTo(
                NavigationDestinations.ReturnBackUpSiteMap()
            )
            // A false result is logged without an exception, unlike the DataException path below.
            return if (isSuccess) {
                OnboardingState.OnboardingAction.Next
            } else {
                logger.log(name, "Failure to navigate out of subscriber onboarding flow")
                OnboardingState.OnboardingAction.Back
            }
        } catch (e: DataException) {
            logger.error(name, "Failure to navigate out of subscriber onboarding flow", e)
            return OnboardingState.OnboardingAction.Back
        }
    }
}
