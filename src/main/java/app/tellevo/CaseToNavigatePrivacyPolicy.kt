/*
 * Opens the privacy policy web page and reports which home tab results. execute passes its Unit
 * input straight to navigatePrivacyPolicy, which records a view event only when the page opens.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.HomeTabs
import app.logging.Logger2
import kotlin.coroutines.cancellation.CancellationException
import com.solvirel.domain.entities.NavigationDestinations

class CaseToNavigatePrivacyPolicy(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<Unit, HomeTabs.HomeTab>(
    logger
), HomeTabs {
    override val fallback: HomeTabs.HomeTab.FirstTab =
        HomeTabs.HomeTab.FirstTab
    override val name: String = "CaseTpNavigatePrivacyPolicy"

    override suspend fun execute(input: Unit): HomeTabs.HomeTab {
        return navigatePrivacyPolicy(input)
    }

    suspend fun navigatePrivacyPolicy(input: Unit): HomeTabs.HomeTab {
        return try {
            // SecondTab is returned only when the page actually opened. A false result or any
            // exception other than cancellation yields FirstTab, the same as fallback.
            if (siteNavigator.navigateTo(
                    NavigationDestinations.WebPage(
                        url = "https://www.readerapp.example/privacy",
                    ),
                )
            ) {
                // This runs only after navigateTo returned true, so a page that failed to open is
                // never counted. An exception thrown here still leads to FirstTab.
                analytics.logEvent("PRIVACY_POLICY_VIEWED")
                HomeTabs.HomeTab.SecondTab
            } else {
                HomeTabs.HomeTab.FirstTab
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HomeTabs.HomeTab.FirstTab
        }
    }
}
