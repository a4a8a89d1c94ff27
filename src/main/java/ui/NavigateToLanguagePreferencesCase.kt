/*
 * Records a settings-row tap for language settings in analytics, then asks the navigation
 * controller to open the language preferences screen and wraps the outcome in an already-completed
 * Deferred. execute delegates to navigate, while fallback hands back one FeedStart Deferred
 * created with the instance.
 */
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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred

class NavigateToLanguagePreferencesCase(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<FeedRouteBase>>(logger), FeedRoute {
    private val state: Deferred<FeedRouteBase> = CompletableDeferred(FeedRouteBase.FeedStart)
    private val caseName = "CaseToNavigateLanguagePreferences"

    override val name: String
        get() = caseName

    suspend fun navigate(request: Unit): Deferred<FeedRouteBase> {
        // The !! throws if LANGUAGE_SETTINGS has no analyticsId, before any event is logged or
        // navigation attempted.
        val properties = mapOf(SettingsKey.SETTINGS_ROW.value to SettingsItem.LANGUAGE_SETTINGS.analyticsId!!)
        analytics.logEvent("SETTINGS_ROW_TAPPED", properties)
        val request = NavigationDestinations.LanguagePreferences
        // The event is logged before navigating, so it is recorded even when navigateTo returns
        // false. A true result gives FeedEnd, and false gives FeedStart.
        return if (navigator.navigateTo(request)) {
            CompletableDeferred(FeedRouteBase.FeedEnd)
        } else CompletableDeferred(FeedRouteBase.FeedStart)
    }

    override val fallback: Deferred<FeedRouteBase> get() {
        return state
    }

    override suspend fun execute(request: Unit): Deferred<FeedRouteBase> {
        return navigate(request)
    }
}
