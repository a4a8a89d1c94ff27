/*
 * Launcher contract for navigating to a NavigationDestinations value together with a Referrer,
 * with a Success or Failure Result.
 */
package app.discovery.events

import app.base.Launcher
import app.model.Referrer
import com.solvirel.domain.entities.NavigationDestinations

interface RemoteNavigation: Launcher<RemoteNavigation.RemoteNavigationInput, RemoteNavigation.Result> {
    data class RemoteNavigationInput(val remoteDestination: NavigationDestinations, val referrer: Referrer)

    sealed class Result {
        object Success: Result()
        object Failure : Result()
    }
}
