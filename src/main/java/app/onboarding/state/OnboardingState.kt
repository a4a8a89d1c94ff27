/*
 * Declares a launcher contract that takes the current page index and yields either a Back or a
 * Next action.
 */
package app.onboarding.state

import app.base.Launcher

interface OnboardingState : Launcher<OnboardingState.OnboardingInput, OnboardingState.OnboardingAction> {
    /**
     * Equality and hashCode depend only on pageIndex, so two inputs for the same page are
     * interchangeable as keys or in comparisons.
     */
    class OnboardingInput(val pageIndex: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnboardingInput) return false

            return pageIndex == other.pageIndex
        }

        override fun hashCode(): Int {
            return pageIndex.hashCode()
        }

        override fun toString(): String {
            // The label calls the index zero-based, but the class itself does no range check on
            // it.
            return "In(currentOnboardingPageIndexZeroBased=$pageIndex)"
        }
    }

    sealed class OnboardingAction {
        object Back: OnboardingAction()
        object Next: OnboardingAction()
    }
}
