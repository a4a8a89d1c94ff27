/*
 * Holds subscription status, billing and end dates, payment method, prices, plans and unlock
 * usage; as a data class, its equals, hashCode, toString and copy cover every constructor
 * property, the private ones included.
 */
package app.model

data class MembershipInfoEntity(
    val status: SubscriptionStatus4,
    val billingDateSec: Long?,
    val endDateSec: Long?,
    val billingMethod: PaymentProvider?,
    private val nextBillingPrice: Price2?,
    val nextBillingPriceFormatted: String,
    private val creditWalletCache: String,
    val isSubscriber: Boolean,
    val paysAdditionalTax: Boolean,
    val planType: SubscriptionPlan?,
    val currentPlan: PaymentPlanEntity?,
    val nextPlan: PaymentPlanEntity?,
    val unlocksUsedSinceLastAccrual: Int
)
