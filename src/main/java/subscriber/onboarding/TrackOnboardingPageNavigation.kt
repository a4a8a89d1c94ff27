/*
 * Turns an onboarding page change into a BUTTON_CLICK analytics event. The direction of the move
 * picks the call to action, and the previous plan in the download queue picks the page variation.
 * A DataException is logged and swallowed, so the use case completes with Unit; other exceptions
 * are not caught here.
 */
package subscriber.onboarding

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.model.OnboardingEntry
import app.model.OnboardingStep
import app.model.PageNavigation
import app.model.SubscriberMigration
import app.onboarding.state.OnboardingPageChange
import app.reader.errors.DataException

class TrackOnboardingPageNavigation(
    logger: Logger2,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker
) : BaseUseCase<OnboardingPageChange.PageChange, Unit>(logger), OnboardingPageChange {

    override val fallback = Unit

    override val name: String = "CaseOnNavigateToSubscriberOnboardingPageImpl"

    override suspend fun execute(input: OnboardingPageChange.PageChange) {
        try {
            // Same rule as in NavigateOutOfOnboarding: any non-null previousPlan means upgraded
            // from legacy, and anything else means new subscriber.
            val previousPlan = dataGateway.getDownloadQueue()?.previousPlan
            val pageVariation: SubscriberMigration =
                previousPlan?.let {
                    SubscriberMigration.SUBSCRIBER_UPGRADED_FROM_LEGACY_TO_V2_PLAN
                } ?: SubscriberMigration.NEW_SUBSCRIBER_TO_V2_PLAN

            // For example, moving from 1 to 2 gives next, moving from 3 to 1 gives previous, and
            // equal pages give null, so no event is sent.
            val trackingCallToAction: String? = if (input.currentPage < input.targetPage) {
                PageNavigation.GO_TO_NEXT_PAGE.value
            } else if (input.currentPage > input.targetPage) {
                PageNavigation.GO_TO_PREVIOUS_PAGE.value
            } else null

            trackingCallToAction?.let {
                // page_number is the page being left, made one-based: moving from index 1 to 2
                // reports 2.
                analytics.logEvent(
                    "BUTTON_CLICK",
                    mapOf(
                        "type" to OnboardingEntry.ONBOARDING.value,
                        "cta" to trackingCallToAction,
                        "page" to OnboardingStep.ONBOARDING.value,
                        "page_variation" to pageVariation.value,
                        "page_number" to input.currentPage.inc()
                    )
                )
            }
        } catch (e: DataException) {
            logger.error(
                name,
                "Failure to handle analytics when the user navigate " +
                        "to onboarding page ${input.targetPage}",
                e
            )
        }
    }
}
