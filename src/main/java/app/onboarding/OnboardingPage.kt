/*
 * Models the onboarding screens as a closed set of two page kinds. They share the fields the view
 * model reads for button actions, back-button visibility and navigation, and BenefitPage adds
 * button styling resources.
 */
package app.onboarding

sealed class OnboardingPage {
    /**
     * The view model uses this as the position in its page list, so it must match that order.
     */
    abstract val pageIndexZeroBased: Int
    abstract val primaryButtonAction: ButtonAction
    abstract val primaryButtonText: String
    abstract val shouldShowBackButton: Boolean

    data class BenefitPage(
        override val shouldShowBackButton: Boolean,
        override val primaryButtonAction: ButtonAction,
        override val primaryButtonText: String,
        override val pageIndexZeroBased: Int,
        val title: String,
        val subtitle: String,
        val imageResId: Int,
        val primaryButtonBackgroundResId: Int,
        val primaryButtonTextColorResId: Int
    ) : OnboardingPage()
    data class IntroPage(
        override val shouldShowBackButton: Boolean,
        override val primaryButtonAction: ButtonAction,
        override val primaryButtonText: String,
        override val pageIndexZeroBased: Int,
        val title: String,
        val subtitle: String,
        val imageResId: Int
    ) : OnboardingPage()
}
