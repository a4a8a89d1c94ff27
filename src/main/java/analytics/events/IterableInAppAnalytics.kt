/*
 * Forwards in-app message callbacks to the Iterable analytics repository. onNavigate, onOpen and
 * onResult look up a message id by its campaign key value, then dismiss it, mark it viewed or
 * close it. When no message matches, the call does nothing. onClose tracks a drawer-viewed event
 * instead.
 */
package analytics.events

import analytics.NavigationListener
import app.push.IterableAnalyticsRepo
import com.iterable.iterableapi.IterableInAppCloseAction

class IterableInAppAnalytics(private val iterableAnalyticsRepo: IterableAnalyticsRepo) : NavigationListener {

    private fun toIterableCloseType(closeType: String): IterableInAppCloseAction {
        // Content and CTA clicks map to LINK, and cancel and X clicks map to BACK. Any other
        // string, including a different casing, maps to OTHER.
        return when (closeType) {
            "CONTENT_CLICKED", "CTA_CLICKED" -> IterableInAppCloseAction.LINK
            "CANCELLED", "X_CLICKED" -> IterableInAppCloseAction.BACK
            else -> IterableInAppCloseAction.OTHER
        }
    }

    override fun onClose() {
        iterableAnalyticsRepo.trackEvent("PREFERENCE_FEEDBACK_DRAWER_VIEWED", mapOf())
    }

    override fun onNavigate(campaign: String) {
        iterableAnalyticsRepo.findMessageIdByKeyValue("campaign", campaign)
            ?.let { iterableAnalyticsRepo.dismissMessage(it) }
    }

    override fun onOpen(campaign: String) {
        iterableAnalyticsRepo.findMessageIdByKeyValue("campaign", campaign)
            ?.let { iterableAnalyticsRepo.markMessageViewed(it) }
    }

    override fun onResult(campaign: String, closeType: String) {
        iterableAnalyticsRepo.findMessageIdByKeyValue("campaign", campaign)
            ?.let { iterableAnalyticsRepo.closeMessage(it, toIterableCloseType(closeType)) }
    }
}
