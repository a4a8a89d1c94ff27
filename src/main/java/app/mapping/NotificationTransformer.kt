package app.mapping

import app.data.review.Notification2
import app.logging.Logger2
import app.model.DocumentInfo2
import app.model.NotificationModel
import com.solvirel.api.models.ApiNotification

class NotificationTransformer(private val logger: Logger2) {

    /**
     * Notifications with an unrecognised type are dropped, so the result can be shorter than the
     * input. The order of the rest is kept.
     */
    fun transform(notifications: List<ApiNotification>): List<Notification2> =
        notifications.mapNotNull {
            it.getNotificationType()?.let { type ->
                Notification2(it.id,
                    type,
                    it.title,
                    it.message,
                    it.documents.map { document -> document.serverId },
                    it.timestamp,
                    it.read
                )
            }
        }

    // Unknown notification types are logged and skipped
    private fun ApiNotification.getNotificationType() = when(this.type) {
        "top_charts" -> Notification2.NotificationType.TOP_CHARTS
        "magazine_issues" -> Notification2.NotificationType.MAGAZINE_ISSUES
        "watched_documents" -> Notification2.NotificationType.WATCHED_DOCUMENTS
        "return_to_content" -> Notification2.NotificationType.RETURN_TO_CONTENT
        else -> {
            // This logs once for each skipped notification.
            logger.log("NotificationTransformer", "Type Not Handled ${this.type}")
            null
        }
    }

    /**
     * Every type not listed, including any newly added one, maps to RETURN_TO_CONTENT. The docs
     * argument replaces the notification's own document ids.
     */
    fun toNotificationModel(notification: Notification2, docs: List<DocumentInfo2>): NotificationModel =
        NotificationModel(notification.id, when(notification.type) {
            Notification2.NotificationType.TOP_CHARTS -> NotificationModel.NotificationType.TOP_CHARTS
            Notification2.NotificationType.WATCHED_DOCUMENTS -> NotificationModel.NotificationType.WATCHED_DOCUMENTS
            Notification2.NotificationType.MAGAZINE_ISSUES -> NotificationModel.NotificationType.MAGAZINE_ISSUES
            else -> NotificationModel.NotificationType.RETURN_TO_CONTENT
        }, notification.title, notification.message, docs, notification.timestamp, notification.read
        )

    private companion object
}
