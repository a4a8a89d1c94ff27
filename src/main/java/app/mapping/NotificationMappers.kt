package app.mapping

import app.data.review.Notification2
import com.solvirel.dataia.room.model.DbNotification

/**
 * Unlike the API path, unknown stored types are kept as RETURN_TO_CONTENT rather than dropped.
 */
fun List<DbNotification>.fromDbNotifications(): List<Notification2> = map { notification ->
    val type = when(notification.type) {
        "top_charts" -> Notification2.NotificationType.TOP_CHARTS
        "magazine_issues" -> Notification2.NotificationType.MAGAZINE_ISSUES
        "watched_documents" -> Notification2.NotificationType.WATCHED_DOCUMENTS
        else -> Notification2.NotificationType.RETURN_TO_CONTENT
    }
    // Null columns default to no docs, a timestamp of 0 and unread.
    Notification2(
        id = notification.analyticId,
        type = type,
        title = notification.title,
        message = notification.message,
        docs = notification.docs?.toList() ?: emptyList(),
        timestamp = notification.timestamp ?: 0,
        read = notification.read ?: false
    )

}

/**
 * These strings must match the ones parsed in fromDbNotifications, or types will not round-trip.
 */
fun List<Notification2>.toDbNotifications(): List<DbNotification> = map { notification ->
    val type = when(notification.type) {
        Notification2.NotificationType.TOP_CHARTS -> "top_charts"
        Notification2.NotificationType.WATCHED_DOCUMENTS -> "watched_documents"
        Notification2.NotificationType.MAGAZINE_ISSUES -> "magazine_issues"
        else -> "return_to_content"
    }

    DbNotification(
        null,
        notification.id,
        type,
        notification.title,
        notification.message,
        notification.docs.toIntArray(),
        notification.timestamp,
        notification.read
    )
}
