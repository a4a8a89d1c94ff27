/*
 * Sealed set of subscription states: plain objects for states without data, and data classes that
 * carry unlock balances, credit accrual dates or a membership end date for active or canceling
 * subscribers.
 */
package app.model

sealed class SubscriptionStatus3 {
    object Pending : SubscriptionStatus3()
    object Loading : SubscriptionStatus3()
    object Expired : SubscriptionStatus3()
    object Error : SubscriptionStatus3()
    object Disabled : SubscriptionStatus3()
    object Unavailable : SubscriptionStatus3()
    data class ActivePlusUserNoBalance(val creditAccrualDate: Int) : SubscriptionStatus3()
    /**
     * creditAccrualDate is nullable only in this case; the no-balance and canceling no-unlock
     * states require it.
     */
    data class ActivePlusUserAvailableBalance(val unlockBalance: Int, val creditAccrualDate: Int?) : SubscriptionStatus3()

    /**
     * Canceling subscribers without unlocks are split by billing store: Google Play, Apple or web.
     */
    data class CancelingGooglePlaySubscriberNoUnlocks(val creditAccrualDate: Int) : SubscriptionStatus3()
    data class CancelingAppleSubscriberNoUnlocks(val creditAccrualDate: Int) : SubscriptionStatus3()
    data class CancelingWebSubscriberNoUnlocks(val creditAccrualDate: Int) : SubscriptionStatus3()

    data class CancelingSubscriberAvailableUnlocks(val unlockBalance: Int, val membershipEndDateSec: Long?) : SubscriptionStatus3()

    data object NeedsGarleRo : SubscriptionStatus3()

    /** The payment method needs updating, in Google Play (billing v2), in Apple, or on the web. */
    object GooglePlayPaymentUpdate : SubscriptionStatus3()
    object ApplePaymentUpdate : SubscriptionStatus3()
    object PaymentUpdate : SubscriptionStatus3()
}
