package app.model

sealed class SubscriptionAction {
    object Unsubscribe : SubscriptionAction()
    /**
     * Carries the id of the document the subscription change starts from.
     */
    data class SubscribeOrChangeSubscriptionFromDocument(val docId: Int) : SubscriptionAction()
    object Dismiss : SubscriptionAction()
}
