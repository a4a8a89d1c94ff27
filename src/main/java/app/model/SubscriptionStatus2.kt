/*
 * Enumerates subscription states as a sealed hierarchy, with DRM states and plan moves grouped
 * under nested sealed classes, so a `when` over it can be exhaustive.
 */
package app.model

import app.model.AccessResult.AccessCode

sealed class SubscriptionStatus2 {
    sealed class DrmStatus : SubscriptionStatus2() {
        object DrmActive : DrmStatus()
        /**
         * Carries the number of days left before DRM expiry.
         */
        data class DrmExpiringIn(val remainingDays: Int) : DrmStatus()
        object DrmExpired : DrmStatus()
    }

    sealed class PlanMoveStatus : SubscriptionStatus2() {
        data class MoveToPlus(val transitionDate: Long) : PlanMoveStatus()
    }

    data class Expiring(val expiringOn: Long) : SubscriptionStatus2()

    object Unrestricted : SubscriptionStatus2()
    data object NeedsGarleRo : SubscriptionStatus2()
    object Pending : SubscriptionStatus2()
    object Unknown : SubscriptionStatus2()
    object Available : SubscriptionStatus2()
    /**
     * availableOn is nullable, so a throttled state may have no availability time.
     */
    data class Throttled(val availableOn: Long?) : SubscriptionStatus2()
    /**
     * This is not a data class, so equality compares identity.
     */
    class ErrorStatus(
        val code: AccessCode,
        val message: String?,
    ) : SubscriptionStatus2()
}
