package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.logging.Logger2
import app.model.SettingsItem
import app.model.SettingsKey
import app.navigation2.FeedRoute
import app.navigation2.FeedRoute.FeedRouteBase
import com.solvirel.domain.entities.NavigationDestinations
import mp.U_2
import mp.z_2

class NavigateToLanguagePreferencesCase(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, U_2<FeedRouteBase>>(logger), FeedRoute {
    private val state: U_2<FeedRouteBase> = z_2.a(FeedRouteBase.FeedStart)
    private val caseName = "CaseToNavigateLanguagePreferences"

    override val name: String
        get() = caseName

    suspend fun navigate(request: Unit): U_2<FeedRouteBase> {
        // The event is logged before navigating, so it is recorded even when navigateTo returns
        // false. The !! throws before any navigation if LANGUAGE_SETTINGS has no analyticsId.
        val properties = mapOf(SettingsKey.SETTINGS_ROW.value to SettingsItem.LANGUAGE_SETTINGS.analyticsId!!)
        analytics.logEvent("SETTINGS_ROW_TAPPED", properties)
        val request = NavigationDestinations.LanguagePreferences
        // True maps to FeedEnd; false maps back to FeedStart, the same state getFallback returns.
        return if (navigator.navigateTo(request)) {
            z_2.a(FeedRouteBase.FeedEnd)
        } else z_2.a(FeedRouteBase.FeedStart)
    }

    override val fallback: U_2<FeedRouteBase> get() {
        return state
    }

    override suspend fun execute(request: Unit): U_2<FeedRouteBase> {
        return navigate(request)
    }
}
