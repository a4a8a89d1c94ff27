/*
 * Shows an alert dialog about document restrictions, with its title and message resolved through
 * the repository by key, and picks an account tab. When navigateTo reports the dialog was shown,
 * it logs a learn-more event tagged with the content section's name and returns ProfileTab.
 * Otherwise, or on any exception other than cancellation, it returns TransactionsTab.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.AccountTabs
import app.logging.Logger2
import app.model.ContentSection
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class CaseToNavigateDocumentRestrictionDialogImpl(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<ContentSection, AccountTabs.AccountTab>(logger), AccountTabs {

    override val name = "CaseToNavigateDocumentRestrictionInformationDialog"
    override val fallback = AccountTabs.AccountTab.TransactionsTab

    override suspend fun execute(input: ContentSection): AccountTabs.AccountTab {
        return try {
            // Both strings are resolved before navigating, so a throw from formatString also ends
            // in the fallback tab.
            siteNavigator.navigateTo(NavigationDestinations.AlertDialog(
                title = dataGateway.formatString("document_restrictions_dialog_title"),
                message = dataGateway.formatString("document_restrictions_dialog_message")
            )).takeIf { navigated -> navigated }?.run {
                // Logged only after a true navigation result.
                analytics.logEvent(
                    "DOCUMENT_RESTRICTED_LEARN_MORE_TAPPED", mapOf("source" to input.name))
                AccountTabs.AccountTab.ProfileTab
            } ?: fallback
        } catch (exception: CancellationException) {
            // Rethrown so cancellation is not turned into the fallback tab.
            throw exception
        } catch (exception: Exception) {
            // Failures here return the fallback without logging.
            fallback
        }
    }
}
