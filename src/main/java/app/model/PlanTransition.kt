/*
 * Models plan transitions; every case must supply a message severity.
 */
package app.model

sealed class PlanTransition {
    abstract val severity: MessageSeverity

    data class UpcomingPlanTransition(
        val newPlanName: String,
        val newPlanFormattedPrice: String,
        val newPlanRecurrence: BillingPeriod?,
        val transitionDate: String,
    ) : PlanTransition() {
        /**
         * An upcoming transition is fixed at WARNING severity.
         */
        override val severity = MessageSeverity.WARNING
    }
}
