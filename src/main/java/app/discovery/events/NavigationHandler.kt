/*
 * Navigation contract whose result is a NavigationResult wrapped in Outcome.
 */
package app.discovery.events

import app.base.Launcher
import app.result.Outcome
import com.solvirel.domain.entities.NavigationDestinations

interface NavigationHandler: Launcher<NavigationDestinations, Outcome<NavigationHandler.NavigationResult>> {
    sealed class NavigationResult {
        /**
         * A separate case from NavigationFailed, so callers can tell an unsupported destination
         * from a failed attempt.
         */
        data object NotSimpleDestination: NavigationResult()
        data object Success: NavigationResult()
        data object NavigationFailed: NavigationResult()
    }

    /**
     * Suspends, so callers must run it from a coroutine or another suspend function.
     */
    suspend fun navigate(destination: NavigationDestinations): Outcome<NavigationResult>
}
