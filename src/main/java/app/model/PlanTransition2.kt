/*
 * Closed set of plan-transition cases; all but one are singletons, and only SwitchToNewPlanCharge
 * carries data, a price string for the current plan and one for the new plan.
 */
package app.model

sealed class PlanTransition2 {
    data object KeepExistingPlan : PlanTransition2()
    data object CurrentlyReadingTitle : PlanTransition2()
    data object KeepUnlockedTitlesAfterSubscriptionExpires : PlanTransition2()
    data object TitlesRequireUnlock : PlanTransition2()
    data object UnlockRollOver : PlanTransition2()
    data object DifferenceCurrentAndNewPlan : PlanTransition2()
    /**
     * Prices arrive as strings, so any formatting must happen before this case is built.
     */
    data class SwitchToNewPlanCharge(
        val currentPlanPriceString: String,
        val plusPlanV2PriceString: String
    ) : PlanTransition2()
    data object AccessSolvirelAndSlideshare : PlanTransition2()
    data object AccessTitleWithUnlock : PlanTransition2()
    data object SwitchBackToOldPlan : PlanTransition2()
    data object DifferencePremiumUnlimitedTitles : PlanTransition2()
}
