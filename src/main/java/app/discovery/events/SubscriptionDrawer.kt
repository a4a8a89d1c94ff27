package app.discovery.events

interface SubscriptionDrawer {
    /**
     * Suspending call that opens the article for the drawer's action; true when it opened.
     */
    suspend fun handleAction(articleId: Long, flag: Boolean, action: SubscriptionDrawerAction): Boolean

    enum class SubscriptionDrawerAction {
        MANAGE_SUBSCRIPTION_DRAWER
    }
}
