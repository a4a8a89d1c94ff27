package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.navigation.DestinationHandler
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens a user's profile; drawers, quick views, issue reports and book pages go to the drawer
 * handler.
 */
class ProfileNavHandler(
    private val drawerNavHandler: DrawerNavHandler
) : DestinationHandler {

    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            is IntentNavDestination.UserProfile -> {
                // The profile page takes its title from the loaded user.
                withContext(Dispatchers.Main) {
                    ModulesNavigator.openInterestModules(activity, destination.userId, null)
                }
                true
            }
            else -> drawerNavHandler.handleNavDestination(destination, activity)
        }
    }
}
