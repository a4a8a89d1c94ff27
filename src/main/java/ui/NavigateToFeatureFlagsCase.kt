package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.navigation2.SearchRoute
import app.navigation2.SearchRoute.SearchRouteBase
import com.solvirel.domain.entities.NavigationDestinations
import mp.U_2
import mp.z_2
import kotlin.coroutines.cancellation.CancellationException

class NavigateToFeatureFlagsCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, U_2<SearchRouteBase>>(logger), SearchRoute {
    private val state: U_2<SearchRouteBase> = z_2.a(SearchRouteBase.SearchStart)
    private val caseName = "CaseToNavigateFeatures"

    override val name: String
        get() = caseName

    suspend fun navigate(request: Unit): U_2<SearchRouteBase> {
        return try {
            // When offline this returns SearchEnd straight out of navigate, with no navigation
            // attempted.
            if (!dataGateway.isOnline()) return z_2.a(SearchRouteBase.SearchEnd)

            val request = NavigationDestinations.RemoteFeatureFlagSettings
            if (siteNavigator.navigateTo(request)) {
                // Success maps to SearchEmpty, not SearchEnd, which only the offline check
                // produces.
                z_2.a(SearchRouteBase.SearchEmpty)
            } else z_2.a(SearchRouteBase.SearchStart)
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            // Any exception from isOnline or navigateTo ends as SearchStart, the same result as a
            // false navigateTo.
            z_2.a(SearchRouteBase.SearchStart)
        }
    }

    override val fallback: U_2<SearchRouteBase> get() {
        return state
    }

    override suspend fun execute(request: Unit): U_2<SearchRouteBase> {
        return navigate(request)
    }

}
