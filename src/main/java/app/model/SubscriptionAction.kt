/*
 * Subscription actions; only SubscribeFromDocument carries data, the docId, while the other two
 * are singletons.
 */
package app.model

sealed class SubscriptionAction {
    object Unsubscribe : SubscriptionAction()
    data class SubscribeFromDocument(val docId: Int) : SubscriptionAction()
    object Dismiss : SubscriptionAction()
}
