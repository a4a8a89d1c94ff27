/*
 * Opens the JalmeZa settings destination only when the repository reports being online, and
 * returns an already completed ShelfRoute value. The result is ShelfOpened on success, ShelfStart
 * when navigation fails or any non-cancellation exception is thrown, and ShelfEnd when offline.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.navigation2.ShelfRoute
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.cancellation.CancellationException

class CaseToNavigateJalmeZaSettings(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<ShelfRoute.ShelfRouteBase>>(logger), ShelfRoute {

    /**
     * Same value as the failure result, so the fallback cannot be told apart from a failed
     * navigation.
     */
    private val defaultState: Deferred<ShelfRoute.ShelfRouteBase> = CompletableDeferred(ShelfRoute.ShelfRouteBase.ShelfStart)

    override val name = "CaseToNavigateDSettings"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): Deferred<ShelfRoute.ShelfRouteBase> = navigateJalmeZaSettings(unit)

    suspend fun navigateJalmeZaSettings(unit: Unit): Deferred<ShelfRoute.ShelfRouteBase> {
        return try {
            if (dataGateway.isOnline()) {
                val opened = navigator.navigateTo(NavigationDestinations.JalmeZaSettings)

                if (opened) CompletableDeferred(ShelfRoute.ShelfRouteBase.ShelfOpened)
                else CompletableDeferred(ShelfRoute.ShelfRouteBase.ShelfStart)
            } else
                CompletableDeferred(ShelfRoute.ShelfRouteBase.ShelfEnd)
        } catch (e: Exception) {
            // Cancellation is rethrown before the catch-all turns errors into ShelfStart, so a
            // cancelled caller is not handed a result as though the attempt had finished.
            if (e is CancellationException) throw e
            CompletableDeferred(ShelfRoute.ShelfRouteBase.ShelfStart)
        }
    }
}
