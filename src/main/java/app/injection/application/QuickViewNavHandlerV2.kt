/*
 * Handles the same three destinations as QuickViewNavHandler with the same behaviour: quick view
 * show and hide go through QuickViewManager, issue reports open the request form, and anything
 * else returns false.
 */
package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.navigation.DestinationHandler
import app.util3.ZendeskHelper
import com.solvirel.navigationia.transformer.IntentNavDestination

class QuickViewNavHandlerV2: DestinationHandler {
    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            is IntentNavDestination.QuickViewDrawer -> {
                // canSubmitFeedback is fixed to false rather than read from the destination.
                QuickViewManager.showQuickView(
                    docId = destination.docId,
                    source = destination.source,
                    moduleType = destination.moduleType,
                    canSubmitFeedback = false,
                    pageView = destination.pageView,
                    analyticsId = destination.analyticsId,
                    activity = activity
                )
                // Returned before the dialog is shown, since showQuickView only launches the work.
                true
            }
            is IntentNavDestination.HideQuickViewDrawer -> {
                QuickViewManager.dismissQuickView()
                // Also returned right away, before the dismissal runs.
                true
            }
            is IntentNavDestination.ReportIssue -> {
                ZendeskHelper.showRequestForm(activity)
                true
            }
            else -> false
        }
    }
}
