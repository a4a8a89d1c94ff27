/*
 * Defines a Launcher whose input carries one of two PlanListMode values and whose result is either
 * DefaultPlan or OtherPlan.
 */
package billing.purchase

import app.base.Launcher

interface PlansNavigation : Launcher<PlansNavigation.PlanSourceInput, PlansNavigation.PlanTarget> {
    data class PlanSourceInput(
        val source: PlanListMode
    )

    sealed class PlanTarget {
        object DefaultPlan : PlanTarget()
        object OtherPlan : PlanTarget()
    }

    enum class PlanListMode {
        VIEW_AVAILABLE_PLANS_FOR_NON_SUBSCRIBER,
        VIEW_ALL_PLANS_FOR_SUBSCRIBER
    }
}
