/*
 * Routes three navigation destinations for the account flow: it opens the home tab or moves an
 * account flow activity to a page, and returns false for any other destination.
 */
package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.model.AuthFlow
import app.navigation.DestinationHandler
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AccountFlowNavHandler : DestinationHandler {
    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            is IntentNavDestination.Home -> {
                // Starts on the main dispatcher in a global scope, so true is returned before the
                // activity has started.
                GlobalScope.launch(Dispatchers.Main) {
                    GlobalNavActivity.start(activity, GlobalNavViewModel.MenuTab.HOME, null)
                }
                true
            }
            is IntentNavDestination.AccountFlow -> {
                (activity as? AccountFlowActivity)?.navigateToPage(destination.flowEntryPage)
                // True even when the activity is not an AccountFlowActivity and no page change
                // happens.
                true
            }
            is IntentNavDestination.AccountFlowModal -> {
                (activity as? AccountFlowActivity)?.navigateToPage(AuthFlow.SUBSCRIBE_MODAL)
                true
            }
            else -> false
        }
    }
}
