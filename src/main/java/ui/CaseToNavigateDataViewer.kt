/*
 * Opens the data viewer only when the repository reports being online, and wraps the outcome in an
 * already completed NavDestination value: DestinationOpened on success, StartDestination when
 * navigation fails or throws, and EndDestination when offline. execute just delegates to
 * navigateDataViewer, so both entry points behave the same.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import app.navigation2.NavDestination
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.cancellation.CancellationException

class CaseToNavigateDataViewer(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<NavDestination.DestinationBase>>(logger), NavDestination {

    /**
     * Holds the same StartDestination value used for a failed navigation, so callers cannot tell
     * the fallback apart from a failed attempt.
     */
    private val defaultState: Deferred<NavDestination.DestinationBase> =
        CompletableDeferred(NavDestination.DestinationBase.StartDestination)

    override val name = "CaseToNavigateDataViewer"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): Deferred<NavDestination.DestinationBase> = navigateDataViewer(unit)

    suspend fun navigateDataViewer(unit: Unit): Deferred<NavDestination.DestinationBase> {
        return try {
            if (dataGateway.isOnline()) {
                val opened = navigator.navigateTo(NavigationDestinations.DataViewer)

                if (opened) CompletableDeferred(NavDestination.DestinationBase.DestinationOpened)
                else CompletableDeferred(NavDestination.DestinationBase.StartDestination)
            } else
                CompletableDeferred(NavDestination.DestinationBase.EndDestination)
        } catch (e: Exception) {
            // Every exception is caught here, so cancellation is rethrown first. Otherwise it
            // would be turned into StartDestination and would not reach the caller.
            if (e is CancellationException) throw e
            CompletableDeferred(NavDestination.DestinationBase.StartDestination)
        }
    }
}
