/*
 * Models a subscription's unlock status as a sealed hierarchy, so an exhaustive when must handle
 * every case. Stateless cases are singleton objects, and the data classes carry an unlock count, a
 * refresh date as a Long, or both.
 */
package app.model

sealed class SubscriptionUnlockState {
    object Inactive : SubscriptionUnlockState()
    object Pending : SubscriptionUnlockState()
    object Empty : SubscriptionUnlockState()
    data class NoUnlocks(
        val unlockRefreshDate: Long
    ) : SubscriptionUnlockState()
    data class DowngradingNoUnlocks(
        val unlockRefreshDate: Long
    ) : SubscriptionUnlockState()
    data class CanceledHasUnlocks(
        val unlocksAvailable: Int
    ) : SubscriptionUnlockState()
    /**
     * Canceled states without unlocks are split by billing platform, and each keeps its own
     * refresh date.
     */
    data class CanceledAppleSubscriberNoUnlocks(
        val unlockRefreshDate: Long
    ) : SubscriptionUnlockState()
    data class CanceledGooglePlaySubscriberNoUnlocks(
        val unlockRefreshDate: Long
    ) : SubscriptionUnlockState()
    data class CanceledWebSubscriberNoUnlocks(
        val unlockRefreshDate: Long
    ) : SubscriptionUnlockState()
    data class HasUnlocks(
        val unlocksAvailable: Int,
        val unlockRefreshDate: Long
    ) : SubscriptionUnlockState()
    data class DowngradingWithUnlocks(
        val unlocksAvailable: Int,
        val unlockRefreshDate: Long
    ) : SubscriptionUnlockState()
}
