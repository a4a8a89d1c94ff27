/*
 * Opens an FAQ article for a subscription drawer action and reports whether navigation succeeded.
 * Analytics are logged only after a successful open from the manage-subscription drawer, so a
 * failed navigation or any other action sends no events.
 */
package app.tellevo

import app.data.AnalyticsTracker
import app.data.NavigationController
import app.discovery.events.SubscriptionDrawer
import app.discovery.events.SubscriptionDrawer.SubscriptionDrawerAction
import app.model.IdEventKey
import com.solvirel.domain.entities.NavigationDestinations

class FaqArticleCase(
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker
) : SubscriptionDrawer {
    
    override suspend fun handleAction(
        articleId: Long,
        flag: Boolean,
        action: SubscriptionDrawerAction
    ): Boolean {
        val faqDestination = NavigationDestinations.FAQArticle(articleId, flag)
        val opened = siteNavigator.navigateTo(faqDestination)
        
        // Both events are logged in this order, and the second carries the article id as text
        // under the ID key.
        if (opened && action == SubscriptionDrawerAction.MANAGE_SUBSCRIPTION_DRAWER) {
            analytics.logEvent("MANAGE_SUBSCRIPTION_DRAWER_RGU_CLICK_FAQ")
            analytics.logEvent("ARTICLE_OPENED", mapOf(IdEventKey.ID.value to articleId.toString()))
        }
        
        return opened
    }
}
