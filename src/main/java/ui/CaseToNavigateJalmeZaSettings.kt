package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.navigation2.ShelfRoute
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import mp.U_2
import mp.z_2
import kotlin.coroutines.cancellation.CancellationException

class CaseToNavigateJalmeZaSettings(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, U_2<ShelfRoute.ShelfRouteBase>>(logger), ShelfRoute {

    private val defaultState: U_2<ShelfRoute.ShelfRouteBase> = z_2.a(ShelfRoute.ShelfRouteBase.ShelfStart)

    override val name = "CaseToNavigateDSettings"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): U_2<ShelfRoute.ShelfRouteBase> = navigateJalmeZaSettings(unit)

    /**
     * Offline returns ShelfEnd, a successful open returns ShelfOpened, and a refused open returns
     * ShelfStart.
     */
    suspend fun navigateJalmeZaSettings(unit: Unit): U_2<ShelfRoute.ShelfRouteBase> {
        return try {
            if (dataGateway.isOnline()) {
                val opened = navigator.navigateTo(NavigationDestinations.JalmeZaSettings)

                if (opened) z_2.a(ShelfRoute.ShelfRouteBase.ShelfOpened)
                else z_2.a(ShelfRoute.ShelfRouteBase.ShelfStart)
            } else
                z_2.a(ShelfRoute.ShelfRouteBase.ShelfEnd)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Any Exception from the connectivity check or from navigation falls back to
            // ShelfStart, matching defaultState.
            z_2.a(ShelfRoute.ShelfRouteBase.ShelfStart)
        }
    }
}
