/*
 * Holds one user's account state as an immutable value, covering identity, pause flag, membership,
 * plan lists, reading speed and the nullable accrual date and unlock balance.
 */
package app.model

data class AccountInfoEntity
    (
        val userId: Int,
        val email: String?,
        val isPaused: Boolean,
        val subscriptionPromoState: PaywallType,
        val membershipInfo: MembershipInfoEntity,
        val eligiblePlans: List<PaymentPlanEntity>,
        val readingSpeedWpm: Float,
        val creditNextAccrualDate: Int?,
        val unlockBalance: Int?,
        val convertiblePlans: List<PaymentPlanEntity>,
        val planEligibility: PlanVersion
        )
