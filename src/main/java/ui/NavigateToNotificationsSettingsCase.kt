/*
 * Opens the notifications settings screen and returns the outcome as an already-completed Deferred
 * route value. It records a settings-row tap only when the given tab is SETTINGS. The ReaderTab
 * input passes from execute to navigate unchanged, while fallback returns a single ReaderStart
 * Deferred built at construction.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.logging.Logger2
import app.model.SettingsItem
import app.model.SettingsKey
import app.navigation2.ReaderRoute
import app.navigation2.ReaderRoute.ReaderRouteBase
import app.navigation2.ReaderRoute.ReaderTab
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred

class NavigateToNotificationsSettingsCase(
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<ReaderTab, Deferred<ReaderRouteBase>>(logger), ReaderRoute {
    private val state: Deferred<ReaderRouteBase> = CompletableDeferred(ReaderRouteBase.ReaderStart)
    private val caseName = "CaseToNavigateNotificationsSettings"

    override val name: String
        get() = caseName

    suspend fun navigate(readerTab: ReaderTab): Deferred<ReaderRouteBase> {
        // Any tab other than SETTINGS skips analytics but still navigates. For SETTINGS, a null
        // analyticsId on NOTIFICATION_SETTINGS throws at the !! before navigation happens.
        if (readerTab == ReaderTab.SETTINGS) {
            val properties = mapOf(SettingsKey.SETTINGS_ROW.value to SettingsItem.NOTIFICATION_SETTINGS.analyticsId!!)
            analytics.logEvent("SETTINGS_ROW_TAPPED", properties)
        }

        val request = NavigationDestinations.NotificationsSettings
        // When navigateTo returns true the result is ReaderEnd, and when it returns false the
        // result is ReaderStart, matching fallback.
        return if (siteNavigator.navigateTo(request)) {
            CompletableDeferred(ReaderRouteBase.ReaderEnd)
        } else CompletableDeferred(ReaderRouteBase.ReaderStart)
    }

    override val fallback: Deferred<ReaderRouteBase> get() {
        return state
    }

    override suspend fun execute(request: ReaderTab): Deferred<ReaderRouteBase> {
        return navigate(request)
    }
}
