package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.navigation.DestinationHandler
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import com.solvirel.navigationia.transformer.IntentNavDestination

/**
 * Opens a collection and the top charts tab, as the main menu's launcher does; false for every other destination.
 */
class CollectionNavHandler(
    private val mainMenuLauncher: LegacyMainMenuLauncher
) : DestinationHandler {

    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            is IntentNavDestination.Collection, is IntentNavDestination.TopChartsTab -> mainMenuLauncher.handle(destination, activity)
            else -> false
        }
    }
}
