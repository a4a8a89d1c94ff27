package app.onboarding

/** What an onboarding page's primary button does. */
enum class ButtonAction {
    GO_TO_NEXT_PAGE,
    DISMISS_ONBOARDING_FLOW,
}
