package app.navigation.core

import androidx.fragment.app.FragmentActivity
import com.solvirel.navigationia.transformer.IntentNavDestination

/**
 * Opens navigation destinations in an activity. Handlers name the call handle,
 * handleNavDestination or launch; the navigator calls handle, which hands on down that chain, so a
 * handler overrides whichever one it names. Each returns true when it handled the destination.
 */
interface DestinationHandler {
    suspend fun handle(destination: IntentNavDestination, activity: FragmentActivity): Boolean =
        handleNavDestination(destination, activity)

    suspend fun handleNavDestination(destination: IntentNavDestination, activity: FragmentActivity): Boolean =
        launch(destination, activity)

    suspend fun launch(destination: IntentNavDestination, activity: FragmentActivity): Boolean = false
}
