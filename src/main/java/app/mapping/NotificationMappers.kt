/*
 * Converts in both directions between Room DbNotification rows and Notification models,
 * translating between stored type strings and NotificationType constants.
 */
package app.mapping

import app.model.Notification
import com.solvirel.dataia.room.model.DbNotification

/**
 * Any unrecognised type string is read as RETURN_TO_CONTENT. A null docs array, timestamp or read
 * flag becomes an empty list, 0 or false.
 */
fun List<DbNotification>.fromDbNotifications(): List<Notification> = map { notification ->
    val type = when(notification.type) {
        "top_charts" -> Notification.NotificationType.TOP_CHARTS
        "magazine_issues" -> Notification.NotificationType.MAGAZINE_ISSUES
        "watched_documents" -> Notification.NotificationType.WATCHED_DOCUMENTS
        else -> Notification.NotificationType.RETURN_TO_CONTENT
    }
    Notification(
        id = notification.analyticId,
        type = type,
        title = notification.title,
        message = notification.message,
        docs = notification.docs?.toList() ?: emptyList<Int>(),
        timestamp = notification.timestamp ?: 0,
        read = notification.read ?: false
    )

}

/**
 * Every type other than the three named ones is stored as "return_to_content".
 */
fun List<Notification>.toDbNotifications(): List<DbNotification> = map { notification ->
    val type = when(notification.type) {
        Notification.NotificationType.TOP_CHARTS -> "top_charts"
        Notification.NotificationType.WATCHED_DOCUMENTS -> "watched_documents"
        Notification.NotificationType.MAGAZINE_ISSUES -> "magazine_issues"
        else -> "return_to_content"
    }

    // Only Int entries of docs are stored, so a notification whose docs hold BrowsableDocument
    // objects is saved with an empty document array.
    DbNotification(
        null,
        notification.id,
        type,
        notification.title,
        notification.message,
        notification.docs.filterIsInstance<Int>().toIntArray(),
        notification.timestamp,
        notification.read
    )
}
