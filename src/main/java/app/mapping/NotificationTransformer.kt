/*
 * Builds Notification models from API notifications. It resolves each type string to a
 * NotificationType and drops entries whose type is unknown, after logging them through the
 * injected Logger2. Notifications built this way carry document server ids in docs.
 * toNotificationModel later produces a copy that holds resolved BrowsableDocument objects in their
 * place.
 */
package app.mapping

import app.model.Notification
import app.logging.Logger2
import app.model.BrowsableDocument
import com.solvirel.api.models.ApiNotification

class NotificationTransformer(private val logger: Logger2) {

    /**
     * mapNotNull drops each notification whose type resolved to null, so the result can be shorter
     * than the input. Order is kept, and docs hold each document's serverId.
     */
    fun transform(notifications: List<ApiNotification>): List<Notification> =
        notifications.mapNotNull {
            it.getNotificationType()?.let { type ->
                Notification(it.id,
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
        "top_charts" -> Notification.NotificationType.TOP_CHARTS
        "magazine_issues" -> Notification.NotificationType.MAGAZINE_ISSUES
        "watched_documents" -> Notification.NotificationType.WATCHED_DOCUMENTS
        "return_to_content" -> Notification.NotificationType.RETURN_TO_CONTENT
        else -> {
            logger.log("NotificationTransformer", "Type Not Handled ${this.type}")
            null
        }
    }

    /**
     * Three types are copied unchanged, and any other type becomes RETURN_TO_CONTENT. The given
     * docs list replaces the original ids, while the other fields are copied.
     */
    fun toNotificationModel(notification: Notification, docs: List<BrowsableDocument>): Notification =
        Notification(notification.id, when(notification.type) {
            Notification.NotificationType.TOP_CHARTS -> Notification.NotificationType.TOP_CHARTS
            Notification.NotificationType.WATCHED_DOCUMENTS -> Notification.NotificationType.WATCHED_DOCUMENTS
            Notification.NotificationType.MAGAZINE_ISSUES -> Notification.NotificationType.MAGAZINE_ISSUES
            else -> Notification.NotificationType.RETURN_TO_CONTENT
        }, notification.title, notification.message, docs, notification.timestamp, notification.read
        )

    private companion object
}
