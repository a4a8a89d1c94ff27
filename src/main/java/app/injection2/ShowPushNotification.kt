/*
 * Hands a push notification and its category to the content repository's loadContent on the
 * caller's scope, logging before launch and after the load finishes.
 */
package app.injection2

import app.model.NotificationCategory
import app.model.PushNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.ContentRepository

object ShowPushNotification {
    fun show(
        scope: CoroutineScope,
        caseToShowPushNotification: ContentRepository,
        notificationType: NotificationCategory,
        notification: PushNotification
    ) {
        Log.debugWithTag("ShowPushNotification", "beginning ShowPushNotification")
        scope.launch {
            caseToShowPushNotification.loadContent(notificationType, notification)
            // Logged only if loadContent returns normally; an exception or scope cancellation
            // skips it.
            Log.debugWithTag("ShowPushNotification", "finished ShowPushNotification")
        }
    }
}
