package app.plans

/**
 * The purchase area of the plan list for the selected plan: its button text, the HTML disclaimer
 * below it and the plan it buys.
 */
data class PlanListHeader(
    val buttonText: String,
    val disclaimer: String,
    val productHandle: String,
)
