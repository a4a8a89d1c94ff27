/*
 * Two page kinds, each with a back-navigation flag and a primary button action; benefit pages add
 * a premium feature, intro pages a welcome type.
 */
package app.model

sealed class PageState {
    data class BenefitPage(
        val type: PremiumFeature,
        val isAbleToGoBackToPreviousPage: Boolean,
        val primaryButtonAction: OnboardingAction,
    ) : PageState()

    data class IntroPage(
        val isAbleToGoBackToPreviousPage: Boolean,
        val primaryButtonAction: OnboardingAction,
        val type: SubscriptionWelcome,
    ) : PageState()
}
