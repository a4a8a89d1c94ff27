package app.onboarding

/**
 * The onboarding pages in display order; a page's pageIndexZeroBased is its index here.
 */
data class OnboardingItemList(
    val pages: List<OnboardingPage>
)
