/*
 * Records a settings-row tap for the open source libraries entry in analytics, then opens the open
 * source licenses screen and wraps the result in an already-completed Deferred. execute simply
 * calls navigate, while fallback always yields the one LibraryStart Deferred held by the instance.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.logging.Logger2
import app.model.SettingsItem
import app.model.SettingsKey
import app.navigation2.LibraryRoute
import app.navigation2.LibraryRoute.LibraryRouteBase
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred

class NavigateToOpenSourceLicensesCase(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<LibraryRouteBase>>(logger), LibraryRoute {
    private val state: Deferred<LibraryRouteBase> = CompletableDeferred(LibraryRouteBase.LibraryStart)
    private val caseName = "CaseToNavigateOpenSourceLicenses"

    override val name: String
        get() = caseName

    suspend fun navigate(request: Unit): Deferred<LibraryRouteBase> {
        // The !! throws if OPEN_SOURCE_LIBRARIES lacks an analyticsId, so neither logging nor
        // navigation happens then.
        val properties = mapOf(SettingsKey.SETTINGS_ROW.value to SettingsItem.OPEN_SOURCE_LIBRARIES.analyticsId!!)
        analytics.logEvent("SETTINGS_ROW_TAPPED", properties)

        val request = NavigationDestinations.OpenSourceLicenses
        // Analytics is sent first, regardless of the navigation result. A true result gives
        // LibraryEnd, and false gives LibraryStart.
        return if (navigator.navigateTo(request)) {
            CompletableDeferred(LibraryRouteBase.LibraryEnd)
        } else CompletableDeferred(LibraryRouteBase.LibraryStart)
    }

    override val fallback: Deferred<LibraryRouteBase> get() {
        return state
    }

    override suspend fun execute(request: Unit): Deferred<LibraryRouteBase> {
        return navigate(request)
    }
}
