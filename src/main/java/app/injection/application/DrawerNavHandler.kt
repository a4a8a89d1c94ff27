/*
 * Routes drawer, quick view, issue report and book page destinations for an activity. Quick view
 * work goes to QuickViewManager, book pages go to the injected BookPageOpener, and unmatched
 * destinations return false.
 */
package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.navigation.DestinationHandler
import app.util3.ZendeskHelper
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrawerNavHandler(
    private val bookPageOpener: BookPageOpener
) : DestinationHandler {

    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            is IntentNavDestination.ShowContributorListDrawer -> {
                if (activity is GlobalNavActivity) {
                    CoroutineScope(Dispatchers.Main).launch {
                    }
                }
                // Returns true whatever the activity type, and without waiting for the launched
                // coroutine.
                true
            }
            is IntentNavDestination.HideContributorListDrawer -> {
                if (activity is GlobalNavActivity) {
                    CoroutineScope(Dispatchers.Main).launch {
                    }
                }
                // Same as the show case: true regardless of the activity.
                true
            }
            is IntentNavDestination.QuickViewDrawer -> {
                // Passes canSubmitFeedback from the destination, whereas QuickViewNavHandler and
                // QuickViewNavHandlerV2 always pass false.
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
                // The dismissal is queued on the main dispatcher, so it may not have happened yet
                // when true is returned.
                true
            }
            is IntentNavDestination.ReportIssue -> {
                ZendeskHelper.showRequestForm(activity)
                true
            }
            is IntentNavDestination.BookPage -> {
                // The only branch whose result depends on work: it suspends until the document
                // lookup finishes and is false when the document is missing.
                bookPageOpener.openBookPage(activity, destination)
            }
            else -> false
        }
    }
}
