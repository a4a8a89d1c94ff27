/*
 * Lists every state a subscription can be in as one sealed hierarchy, so a when over it can be
 * checked for completeness. States that carry no data are singletons. The others are data classes
 * holding trial days, unlock counts or a refresh date in seconds, and they compare by those
 * values.
 */
package app.model

sealed class SubscriptionState2 {
    object Idle : SubscriptionState2()

    object Loading : SubscriptionState2()

    object Unavailable : SubscriptionState2()

    data class PromoResubscribe(val requiresPlus: Boolean) : SubscriptionState2()

    data class UgcWithDays(val trialDays: Int) : SubscriptionState2()

    data class PromoResumePlusTitlePlusUserWithoutUnlocks(val refreshDateSeconds: Int) : SubscriptionState2()

    object Active : SubscriptionState2()

    object Expired : SubscriptionState2()

    object Paused : SubscriptionState2()

    object Pending : SubscriptionState2()

    object Failed : SubscriptionState2()

    object Ready : SubscriptionState2()

    data class CancelingWebSubscriberNoUnlocks(val refreshDateSeconds: Int) : SubscriptionState2()

    data class CancelingAppleSubscriberNoUnlocks(val refreshDateSeconds: Int) : SubscriptionState2()
    data class CancelingGooglePlaySubscriberNoUnlocks(val refreshDateSeconds: Int) : SubscriptionState2()

    /**
     * As a data object, its toString prints just the name, while the plain objects here print the
     * class name with a hash.
     */
    data object NeedsGarleRo : SubscriptionState2()

    data class DowngradingNoUnlocks(val refreshDateSeconds: Int) : SubscriptionState2()

    data class DowngradingWithUnlocks(val unlocksAvailable: Int, val refreshDateSeconds: Int) : SubscriptionState2()

    object Unsubscribed : SubscriptionState2()

    object Inactive : SubscriptionState2()

    /**
     * Only this state allows a null refresh date; every other state with refreshDateSeconds
     * requires a value.
     */
    data class NeedsUnlock(val unlocksAvailable: Int, val refreshDateSeconds: Int?) : SubscriptionState2()
}
