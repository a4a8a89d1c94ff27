/*
 * Holds an account's subscription offer state in one immutable value: the promo and price fields
 * may be null, and there are two lists of plans.
 */
package app.model

data class AccountSubscriptionPromoInfo(
    val promoState: PaywallType?,
    val subscriberState: SubscriberStatus,
    val freeTrial: TrialPlan,
    val price: Price2?,
    val eligiblePlans: List<PaymentPlanEntity>,
    val convertiblePlans: List<PaymentPlanEntity>,
    val resubscribeReason: String?,
    val readFreePromoExpirationDate: Int?,
    val planType: SubscriptionPlan
) {
    /**
     * This empty companion lets extension functions and factories be declared on
     * AccountSubscriptionPromoInfo.Companion.
     */
    companion object
}
