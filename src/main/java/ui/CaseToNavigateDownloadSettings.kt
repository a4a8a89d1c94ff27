/*
 * Records a settings-row tap for the download settings item, then navigates to the download
 * settings destination. It returns an already completed ListRoute value: ListEnd when navigation
 * opened and ListStart otherwise. No online check is made and nothing is caught, so failures from
 * analytics or navigation propagate.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.model.SettingsItem
import app.model.SettingsKey
import app.navigation2.ListRoute
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred

class CaseToNavigateDownloadSettings(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<ListRoute.ListRouteBase>>(logger), ListRoute {

    private val defaultState: Deferred<ListRoute.ListRouteBase> = CompletableDeferred(ListRoute.ListRouteBase.ListStart)

    override val name = "CaseToNavigateDSettings"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): Deferred<ListRoute.ListRouteBase> = navigateDownloadSettings(unit)

    suspend fun navigateDownloadSettings(unit: Unit): Deferred<ListRoute.ListRouteBase> {
        // The !! throws if DOWNLOAD_SETTINGS has no analyticsId, and that happens before any event
        // is logged or navigation is tried.
        val params = mapOf(
            SettingsKey.SETTINGS_ROW.value to SettingsItem.DOWNLOAD_SETTINGS.analyticsId!!
        )
        // Logged before navigating, so the tap is recorded even when navigation does not open.
        analytics.logEvent("SETTINGS_ROW_TAPPED", params)

        val opened = navigator.navigateTo(NavigationDestinations.DownloadSettings)

        return if (opened) CompletableDeferred(ListRoute.ListRouteBase.ListEnd)
        else CompletableDeferred(ListRoute.ListRouteBase.ListStart)
    }
}
