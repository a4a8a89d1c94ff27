package app.model

/** The pages of the onboarding shown after subscribing, in the order they are shown. */
sealed class OnboardingPageList(val pages: List<PageState>) {
    /** For a user who moved up from an older plan. */
    class Upgraded(pages: List<PageState>) : OnboardingPageList(pages)

    /** For a user who has just subscribed for the first time. */
    class NewSubscriber(pages: List<PageState>) : OnboardingPageList(pages)
}
