package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import app.navigation2.NavDestination
import mp.U_2
import mp.z_2
import kotlin.coroutines.cancellation.CancellationException

class CaseToNavigateDataViewer(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, U_2<NavDestination.DestinationBase>>(logger), NavDestination {

    private val defaultState: U_2<NavDestination.DestinationBase> =
        z_2.a(NavDestination.DestinationBase.StartDestination)

    override val name = "CaseToNavigateDataViewer"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): U_2<NavDestination.DestinationBase> = navigateDataViewer(unit)

    /**
     * Offline yields EndDestination. A refused open yields StartDestination, the same value
     * getFallback returns.
     */
    suspend fun navigateDataViewer(unit: Unit): U_2<NavDestination.DestinationBase> {
        return try {
            if (dataGateway.isOnline()) {
                val opened = navigator.navigateTo(NavigationDestinations.DataViewer)

                if (opened) z_2.a(NavDestination.DestinationBase.DestinationOpened)
                else z_2.a(NavDestination.DestinationBase.StartDestination)
            } else
                z_2.a(NavDestination.DestinationBase.EndDestination)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Every Exception, including one from isOnline, becomes StartDestination, so callers
            // cannot tell a failure from a refused open.
            z_2.a(NavDestination.DestinationBase.StartDestination)
        }
    }
}
