/*
 * A Launcher typed over In and three singleton consent actions: accept, dismiss and reset.
 */
package app.discovery.events

import app.base.Launcher
import app.model.ClickSource

interface NotificationConsentState : Launcher<NotificationConsentState.In, NotificationConsentState.NotificationConsentAction> {
    sealed class NotificationConsentAction {
        object ConsentAccept : NotificationConsentAction()
        object ConsentDismiss : NotificationConsentAction()
        object ConsentReset : NotificationConsentAction()
    }

    /**
     * Pairs the notification's ClickSource with a consent flag.
     */
    data class In(
        val notificationType: ClickSource,
        val consentGiven: Boolean
    )
}
