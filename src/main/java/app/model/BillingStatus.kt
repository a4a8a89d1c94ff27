package app.model

/**
 * The account's store status: whether it may unlock titles, and whether its country gets the top
 * charts.
 */
data class BillingStatus(
    val isUnlockEnabled: Boolean,
    private val eligible: Boolean,
) {
    fun isEligible(): Boolean = eligible
}
