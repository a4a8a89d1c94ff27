package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.navigation.DestinationHandler
import app.util2.NavigationGraphHost
import app.util2.getIntOrDefault
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.navigationia.transformer.IntentNavDestination
import com.solvirel.navigationia.transformer.NavigationAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.FragmentExchanger

/**
 * Opens a user's profile, and adds a fragment destination (the audio player and its sheets) on top
 * in the container that the activity's graph gives for it; drawers, quick views, issue reports and
 * book pages go to the drawer handler.
 */
class ProfileNavHandler(
    private val drawerNavHandler: DrawerNavHandler,
    private val fragmentExchanger: FragmentExchanger
) : DestinationHandler {

    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when {
            destination is IntentNavDestination.UserProfile -> {
                // The profile page takes its title from the loaded user.
                withContext(Dispatchers.Main) {
                    ModulesNavigator.openInterestModules(activity, destination.userId, null)
                }
                true
            }
            destination.launchType == NavigationAction.FragmentAdd -> withContext(Dispatchers.Main) {
                val name = destination.launchTargetName ?: return@withContext false
                val container = (activity as? NavigationGraphHost)?.navigationGraph?.getIntOrDefault(destination::class) ?: 0
                fragmentExchanger.addFragmentByNameNoReplace(activity, container, name, name, destination.bundle, destination.enterAnimation, destination.exitAnimation)
            }
            else -> drawerNavHandler.handleNavDestination(destination, activity)
        }
    }
}
