package app.onboarding.state

import app.base.Launcher

/** Tracks a move between two pages of the subscriber onboarding. */
interface OnboardingPageChange : Launcher<OnboardingPageChange.PageChange, Unit> {
    data class PageChange(val currentPage: Int, val targetPage: Int)
}
