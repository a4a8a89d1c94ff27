/*
 * Handles the dismissal of the privacy policy notification. It submits the notification type
 * through the repository, then logs a dismissal analytics event with the consent flag and the type
 * value, then asks the navigator to close the drawer. A DataException in either step returns
 * ConsentAccept. A successful close returns ConsentReset and a refused close returns
 * ConsentDismiss.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.NotificationConsentState
import app.discovery.events.NotificationConsentState.In as NotificationConsent
import app.discovery.events.NotificationConsentState.NotificationConsentAction
import app.logging.Logger2
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class DismissPrivacyPolicyNotificationCase(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<NotificationConsent, NotificationConsentAction>(logger), NotificationConsentState {

    override val fallback = NotificationConsentAction.ConsentAccept

    override val name: String = "CaseToDismissPrivacyPolicyNotification"

    override suspend fun execute(event: NotificationConsent): NotificationConsentAction {
        try {
            dataGateway.submitFeedback(event.notificationType)
        } catch (e: DataException) {
            // This early return skips the analytics event and navigation when submission fails, so
            // nothing is logged for a dismissal that was not stored.
            return NotificationConsentAction.ConsentAccept
        }

        try {
            analytics.logEvent(
                "PRIVACY_POLICY_DRAWER_DISMISSED",
                mapOf(
                    "consent_given" to event.consentGiven,
                    "consent_type" to event.notificationType.value
                )
            )
            // ConsentReset is returned only when the drawer close succeeds, and ConsentDismiss
            // when navigateTo returns false.
            return if (siteNavigator.navigateTo(NavigationDestinations.CloseGenericDrawer))
                NotificationConsentAction.ConsentReset
            else
                NotificationConsentAction.ConsentDismiss
        } catch (e: DataException) {
            return NotificationConsentAction.ConsentAccept
        }
    }
}
