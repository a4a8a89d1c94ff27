/*
 * Data class for one purchasable plan, with equals, hashCode, copy and toString generated over all
 * ten properties.
 */
package app.model

data class PaymentPlanEntity(
	val productHandle: String,
	val title: String,
	val totalPrice: Price2,
	val totalPriceString: String,
	val formattedPriceString: String,
	val checkoutStore: PaymentPlatform,
	val trialDaysCount: Int,
	val planType: SubscriptionPlan,
	val unlocksAmountAtNextRenewal: Int,
	val recurrence: BillingPeriod?,
) {
	companion object
}
