/*
 * Decides which feed tab to report, opening the privacy-policy notification only when it applies.
 * If isTablet is false, or the consent data from fetchTrash asks for no prompt, SecondTab is
 * returned without navigating. Otherwise the prompt type becomes the destination, and a successful
 * navigation logs a view event and gives ThirdTab. A refused navigation gives FirstTab, the same
 * value as fallback.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.FeedTabs
import app.logging.Logger2
import app.model.ClickSource
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class PrivacyPolicyNotificationNavigation(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, FeedTabs.FeedTab>(logger), FeedTabs {

    override val name: String = "CaseToNavigatePrivacyPolicyNotificationImpl"
    override val fallback = FeedTabs.FeedTab.FirstTab

    override suspend fun execute(input: Unit): FeedTabs.FeedTab {
        return try {
            if (!dataGateway.isTablet() ) {
                return FeedTabs.FeedTab.SecondTab
            }

            val privacyConsent = dataGateway.fetchTrash()
            // Both checks must pass: a prompt must be requested and its type must not be UNKNOWN.
            if(!privacyConsent.consentPrompt || privacyConsent.consentPromptType == ClickSource.UNKNOWN) {
                return FeedTabs.FeedTab.SecondTab
            }

            val navDest = NavigationDestinations.PrivacyPolicyNotification(privacyConsent.consentPromptType)
            val wentToPrivacyPolicyNotification = siteNavigator.navigateTo(navDest)

            // The view event is logged only after navigateTo reports success, tagged with the
            // prompt type's value.
            if(wentToPrivacyPolicyNotification) {
                analytics.logEvent(
                    "PRIVACY_POLICY_DRAWER_VIEWED",
                    mapOf("consent_type" to privacyConsent.consentPromptType.value)
                )

                FeedTabs.FeedTab.ThirdTab
            } else {
                FeedTabs.FeedTab.FirstTab
            }
        }
        catch (e: DataException) {
            logger.d(name, "Unable to get privacy consent status", e)
            return FeedTabs.FeedTab.SecondTab
        }
    }
}
