/*
 * Logs a settings-row analytics event for the brand separation FAQ, then opens the FAQ web page
 * and returns an already-completed Deferred: Confirmed if navigateTo returned true, Dismissed
 * otherwise. The event is logged before navigating, so it is recorded whether or not the page
 * opens.
 */
package ui

import com.solvirel.domain.entities.NavigationDestinations
import app.data.AnalyticsTracker
import app.data.NavigationController
import logging.Logger2
import app.model.SettingsItem
import app.model.SettingsKey
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import app.navigation2.LogoutPrompt
import app.base.BaseUseCase

class CaseToNavigateBrandSeparation(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : LogoutPrompt, BaseUseCase<Unit, Deferred<LogoutPrompt.Choice>>(logger) {
    private val logTag = "CaseToNavigateBrandSep"
    override val fallback = CompletableDeferred<LogoutPrompt.Choice>(LogoutPrompt.Choice.Dismissed)

    override val name: String get() {
        return logTag
    }

    override suspend fun execute(input: Unit): Deferred<LogoutPrompt.Choice> {
        return showBrandSeparationFaq(input)
    }

    suspend fun showBrandSeparationFaq(input: Unit): Deferred<LogoutPrompt.Choice> {
        // Track analytics
        analytics.logEvent(
            "SETTINGS_ROW_TAPPED",
            mapOf(
                SettingsKey.SETTINGS_ROW.value to SettingsItem.BRAND_SEPARATION_FAQ.analyticsId
            )
        )

        // Navigate to FAQ web page
        val accepted = navigator.navigateTo(
            NavigationDestinations.WebPage("https://help.example/hc/articles/18204253589396")
        )

        // Any result other than true maps to Dismissed; the returned Deferred is already complete,
        // so awaiting it returns at once.
        return if(accepted == true) CompletableDeferred(LogoutPrompt.Choice.Confirmed)
               else CompletableDeferred(LogoutPrompt.Choice.Dismissed)
    }
}
