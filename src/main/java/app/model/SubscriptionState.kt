/*
 * Models a subscription view as idle or as one of two cases that carry the same plan and unlock
 * texts.
 */
package app.model

sealed class SubscriptionState {
    object Idle : SubscriptionState()

    data class SubscriptionCanManagePlans(
        val planTitle: String,
        val planDescription: String,
        val unlocksAvailable: String,
        val unlocksDescription: String?,
        val showUnlocks: Boolean
    ) : SubscriptionState()

    /**
     * Has the same properties as the manageable case, so only the type tells the two apart.
     */
    data class SubscriptionCannotManagePlans(
        val planTitle: String,
        val planDescription: String,
        val unlocksAvailable: String,
        val unlocksDescription: String?,
        val showUnlocks: Boolean
    ) : SubscriptionState()
}
