package promo.repository

import app.model.NotificationCategory
import app.model.PushNotification

/**
 * Shows a push notification the server sent.
 */
interface PushController {
    /**
     * Null when the notification was shown, else why it was not.
     */
    suspend fun process(category: NotificationCategory, notification: PushNotification): ResultType?

    enum class ResultType {
        UNRECOGNIZED_NOTIFICATION_TYPE,
        DATA_ERROR,
    }
}
