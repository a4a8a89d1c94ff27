/*
 * Opens the remote feature flag settings screen when the repository reports being online, and
 * reports the outcome as an already-completed Deferred route value. execute hands straight to
 * navigate, while fallback returns a single SearchStart Deferred built once per instance.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.navigation2.SearchRoute
import app.navigation2.SearchRoute.SearchRouteBase
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.cancellation.CancellationException

class NavigateToFeatureFlagsCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<SearchRouteBase>>(logger), SearchRoute {
    private val state: Deferred<SearchRouteBase> = CompletableDeferred(SearchRouteBase.SearchStart)
    private val caseName = "CaseToNavigateFeatures"

    override val name: String
        get() = caseName

    suspend fun navigate(request: Unit): Deferred<SearchRouteBase> {
        return try {
            // Being offline returns before any navigation is attempted, so the result is
            // SearchEnd.
            if (!dataGateway.isOnline()) return CompletableDeferred(SearchRouteBase.SearchEnd)

            val request = NavigationDestinations.RemoteFeatureFlagSettings
            // A true result from navigateTo maps to SearchEmpty, and false maps to SearchStart,
            // the same value fallback carries.
            if (siteNavigator.navigateTo(request)) {
                CompletableDeferred(SearchRouteBase.SearchEmpty)
            } else CompletableDeferred(SearchRouteBase.SearchStart)
        } catch (ex: Exception) {
            // Cancellation is rethrown so coroutine cancellation still propagates, and any other
            // exception from the online check or navigation becomes SearchStart.
            if (ex is CancellationException) throw ex
            CompletableDeferred(SearchRouteBase.SearchStart)
        }
    }

    override val fallback: Deferred<SearchRouteBase> get() {
        return state
    }

    override suspend fun execute(request: Unit): Deferred<SearchRouteBase> {
        return navigate(request)
    }

}
