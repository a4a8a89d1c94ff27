/*
 * Applies a language chosen by index into SupportedLanguage. execute casts its input to Int and
 * delegates to applyLanguageSelection. That method checks the range, logs an analytics event with
 * the locale code and passes the code to fetchByCategory. It then sets the app locale and requests
 * a restart through the navigator. An out-of-range index returns InvalidIndex. A successful
 * restart request resets the theme config to the home tab and returns IndexEmpty. A refused
 * restart or any exception returns IndexStart.
 */
package ui

import app.base.BaseUseCase
import com.solvirel.domain.entities.NavigationDestinations
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.LocaleSettings
import app.data.NavigationController
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2
import app.model.SettingsKey
import app.model.SupportedLanguage
import app.model.TabDestination
import app.navigation2.IndexRoute

class LanguageSelectionCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val configurationController: LocaleSettings,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Int, Any>(logger), IndexRoute {
    override suspend fun execute(input: Int): Any {
        return applyLanguageSelection((input as Int))
    }

    /**
     * This fallback for IndexRoute holds IndexStart, the same state returned on failure.
     */
    override val fallback = MutableStateFlow<IndexRoute.IndexRouteBase>(IndexRoute.IndexRouteBase.IndexStart)
    override val name: String = "CaseToSelectLanguageSettings"

    suspend fun applyLanguageSelection(
        index: Int
    ): MutableStateFlow<IndexRoute.IndexRouteBase> {
        return try {
            // The valid range runs from 0 up to one less than the enum count. If SupportedLanguage
            // had three entries, an index of 3 or -1 would return InvalidIndex carrying that
            // index, before any logging or storage happens.
            if (index <= -1 ||
                index >= SupportedLanguage.values().size
            ) return MutableStateFlow(IndexRoute.IndexRouteBase.InvalidIndex(index))
            val selectedLocaleName = SupportedLanguage.values()[index].locale.code
            analytics.logEvent(
                "DEVICE_LANGUAGE_SELECTED",
                mapOf(SettingsKey.LANGAUGE_LOCALE.value to selectedLocaleName)
            )
            // The repository and locale are updated before navigation is requested, so both
            // already hold the new code when the restart is asked for.
            dataGateway.fetchByCategory(selectedLocaleName)
            configurationController.setLocale(
                Locale(selectedLocaleName)
            )
            // The app is restarted so the new locale takes effect
            if (navigator.navigateTo(
                    navigationDestinations = NavigationDestinations.RestartApplication
                )
            ) {
                // This runs only when navigateTo returns true. A false result skips the home-tab
                // reset and yields IndexStart.
                dataGateway.setThemeConfig(TabDestination.HomeTab(null))
                MutableStateFlow(IndexRoute.IndexRouteBase.IndexEmpty)
            } else MutableStateFlow(IndexRoute.IndexRouteBase.IndexStart)
        } catch (_: Exception) {
            MutableStateFlow(IndexRoute.IndexRouteBase.IndexStart)
        }
    }
}
