package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.navigation.DestinationHandler
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens a collection and the top charts tab; false for every other destination.
 */
class CollectionNavHandler(
    private val mainMenuLauncher: LegacyMainMenuLauncher
) : DestinationHandler {

    override suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            is IntentNavDestination.Collection -> {
                // Only the id is known here; the collection view loads the rest from the server.
                withContext(Dispatchers.Main) {
                    CollectionViewFragment.launch(CollectionLegacy(serverId = destination.collectionId), activity, destination.referrer)
                }
                true
            }
            is IntentNavDestination.TopChartsTab -> mainMenuLauncher.handle(destination, activity)
            else -> false
        }
    }
}
