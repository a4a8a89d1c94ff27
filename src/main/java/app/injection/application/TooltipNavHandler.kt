package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.navigation.DestinationHandler
import app.util3.ZendeskHelper
import com.solvirel.navigationia.transformer.IntentNavDestination

/**
 * Opens the support request form for chat support and closes the quick view; false for every
 * other destination.
 */
class TooltipNavHandler : DestinationHandler {

    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            is IntentNavDestination.ChatSupport -> {
                ZendeskHelper.showRequestForm(activity)
                true
            }
            is IntentNavDestination.HideQuickViewDrawer -> {
                QuickViewManager.dismissQuickView()
                true
            }
            else -> false
        }
    }
}
