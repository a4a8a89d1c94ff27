/*
 * Handles quick view drawer destinations in the caller's context, with no dispatcher switch.
 * QuickViewDrawer passes each of its fields and the activity to QuickViewManager.showQuickView,
 * HideQuickViewDrawer dismisses the view and ReportIssue opens the request form. Any other
 * destination gives false without logging, so it counts as unhandled.
 */
package app.epubreader.launch

import androidx.fragment.app.FragmentActivity
import app.injection.application.QuickViewManager
import app.util3.ZendeskHelper
import com.solvirel.navigationia.transformer.IntentNavDestination
import launcher.DestinationHandler

class DrawerNavHandler : DestinationHandler {
    override suspend fun handle(
        destination: IntentNavDestination,
        activity: FragmentActivity
    ): Boolean {
        // Each handled branch ends in true as the value of when, and that value is what handle
        // returns.
        return when (destination) {
            is IntentNavDestination.QuickViewDrawer -> {
                QuickViewManager.showQuickView(
                    docId = destination.docId,
                    source = destination.source,
                    moduleType = destination.moduleType,
                    canSubmitFeedback = destination.canSubmitFeedback,
                    pageView = destination.pageView,
                    analyticsId = destination.analyticsId,
                    activity = activity
                )
                true
            }
            is IntentNavDestination.HideQuickViewDrawer -> {
                QuickViewManager.dismissQuickView()
                true
            }
            is IntentNavDestination.ReportIssue -> {
                ZendeskHelper.showRequestForm(activity)
                true
            }
            else -> {
                // This exits handle directly instead of giving when a value, and the caller gets
                // the same false.
                return false
            }
        }
    }
}
