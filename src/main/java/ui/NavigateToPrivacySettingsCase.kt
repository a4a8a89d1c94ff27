/*
 * Records a settings-row tap for privacy settings in analytics, then asks the navigation
 * controller to open the privacy settings screen and returns the outcome as an already-completed
 * Deferred. execute forwards to navigate, while fallback returns the single ProfileStart Deferred
 * made when the instance is built.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.logging.Logger2
import app.model.SettingsItem
import app.model.SettingsKey
import app.navigation2.ProfileRoute
import app.navigation2.ProfileRoute.ProfileRouteBase
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred

class NavigateToPrivacySettingsCase(
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<ProfileRouteBase>>(logger), ProfileRoute {
    private val state: Deferred<ProfileRouteBase> = CompletableDeferred(ProfileRouteBase.ProfileStart)
    private val caseName = "CaseToNavigatePrivacy"

    override val name: String
        get() = caseName

    suspend fun navigate(request: Unit): Deferred<ProfileRouteBase> {
        // The !! throws when PRIVACY_SETTINGS has no analyticsId, before any event is logged or
        // navigation attempted.
        val properties = mapOf(SettingsKey.SETTINGS_ROW.value to SettingsItem.PRIVACY_SETTINGS.analyticsId!!)
        analytics.logEvent("SETTINGS_ROW_TAPPED", properties)

        val request = NavigationDestinations.PrivacySettings
        // The tap is logged even if navigation then fails. A true result from navigateTo gives
        // ProfileEnd, and false gives ProfileStart.
        return if (siteNavigator.navigateTo(request)) {
            CompletableDeferred(ProfileRouteBase.ProfileEnd)
        } else CompletableDeferred(ProfileRouteBase.ProfileStart)
    }

    override val fallback: Deferred<ProfileRouteBase> get() {
        return state
    }

    override suspend fun execute(request: Unit): Deferred<ProfileRouteBase> {
        return navigate(request)
    }

}
