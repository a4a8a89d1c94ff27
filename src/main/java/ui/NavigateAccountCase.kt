/*
 * Logs a settings-row tap for the account row, then asks the navigator to open the account
 * destination and wraps the outcome in a completed Deferred.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.logging.Logger2
import app.model.SettingsItem
import app.model.SettingsKey
import app.navigation2.RetryPrompt
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class NavigateAccountCase(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : RetryPrompt,
    BaseUseCase<Unit, Deferred<RetryPrompt.Choice>>(logger) {
    override val name: String = "CaseToNavigateAccount"

    override val fallback: Deferred<RetryPrompt.Choice> = CompletableDeferred(RetryPrompt.Choice.Dismissed)

    override suspend fun execute(input: Unit): Deferred<RetryPrompt.Choice> {
        // The !! throws if ACCOUNT_SETTINGS has no analyticsId, and that happens before any event
        // is logged or navigation is tried.
        val params =
            mapOf(
                SettingsKey.SETTINGS_ROW.value to SettingsItem.ACCOUNT_SETTINGS.analyticsId!!,
            )

        analytics.logEvent("SETTINGS_ROW_TAPPED", params)

        // The Boolean from navigateTo decides the choice: true gives Retried and false gives
        // Dismissed.
        return if (navigator.navigateTo(NavigationDestinations.Account)) {
            CompletableDeferred(RetryPrompt.Choice.Retried)
        } else {
            CompletableDeferred(RetryPrompt.Choice.Dismissed)
        }
    }
}
