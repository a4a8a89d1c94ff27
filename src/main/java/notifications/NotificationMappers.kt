/*
 * Converts push notification data between the API models and the app's own models, in both
 * directions, and maps channel and type enums down to categories. toNotificationPayload turns an
 * incoming API notification into the app payload and fills missing lists and strings with empty
 * ones, while mapFeed goes the other way and turns a controller notification back into the API
 * model built on arrays. toNotificationType and toModelType chain together: a PushChannel becomes
 * a NotificationType, which becomes a NotificationCategory, and either step can yield null. The
 * functions keep no state, and @JvmStatic lets Java callers call them statically on the object
 * with the receiver as the first argument.
 */
package notifications

import com.solvirel.api.models.PushDocumentMessage
import com.solvirel.api.models.PushNotification
import com.solvirel.api.models.UserUpdate
import app.model.NotificationCategory
import app.model.PushData
import app.model.PushDocument
import app.model.PushNotification as PushNotificationPayload
import notifications.PushNotificationControllerBase.PushChannel
import app.notifications.permission.NotificationType

object NotificationMappers {

    /**
     * messageId is not read from the notification itself; the caller supplies it and it is copied
     * through unchanged, so passing null leaves the payload without an id.
     */
    @JvmStatic
    fun PushNotification.toNotificationPayload(messageId: String?): PushNotificationPayload {
        // A null data stays null in the payload, but when data exists each nullable list inside it
        // becomes an empty list and a null updateType becomes an empty string, so docIds = null
        // gives docIds = emptyList().
        return PushNotificationPayload(
            type = type,
            title = title,
            message = message,
            data = data?.let { update ->
                PushData(
                    docIds = update.docIds?.toList().orEmpty(),
                    children = update.children?.map { child ->
                        PushDocument(
                            title = child.title,
                            message = child.message,
                            longMessage = child.longMessage,
                            docId = child.docId,
                            docTitle = child.docTitle,
                            docType = child.docType,
                            publicationName = child.publicationName
                        )
                    }.orEmpty(),
                    updateType = update.updateType.orEmpty(),
                    interestNames = update.interestNames?.toList().orEmpty(),
                    interestIds = update.interestIds?.toList().orEmpty()
                )
            },
            messageId = messageId
        )
    }

    @JvmStatic
    fun PushNotificationControllerBase.ControllerPushNotification.mapFeed(): PushNotification {
        // orEmpty runs before map, so a null data or a null children list both give an empty
        // children list; this list is built even when data is null and is then simply not used.
        val children = data?.children.orEmpty().map { child ->
            PushDocumentMessage(
                child.title,
                child.message,
                child.longMessage,
                child.docId,
                child.docTitle,
                child.docType,
                child.publicationName
            )
        }

        // Arguments are positional, so their order must match the API constructors; docIds and
        // interestIds become primitive IntArrays, while children and interestNames become object
        // arrays.
        return PushNotification(
            type,
            title,
            message,
            data?.let { update ->
                UserUpdate(
                    update.docIds.toIntArray(),
                    children.toTypedArray(),
                    update.updateType,
                    update.interestNames.toTypedArray(),
                    update.interestIds.toIntArray()
                )
            }
        )
    }

    /**
     * Only the eight channels listed are translated; any other PushChannel value returns null, so
     * callers must handle a channel that has no notification type.
     */
    @JvmStatic
    fun PushChannel.toNotificationType(): NotificationType? {
        return when (this) {
            PushChannel.ACCOUNT_UPDATES -> NotificationType.ACCOUNT_UPDATES
            PushChannel.DOWNLOAD -> NotificationType.DOWNLOAD
            PushChannel.ANNOUNCEMENTS -> NotificationType.ANNOUNCEMENTS
            PushChannel.AVAILABLE_TITLES -> NotificationType.AVAILABLE_TITLES
            PushChannel.TOP_CHARTS -> NotificationType.TOP_CHARTS
            PushChannel.RETURN_TO_CONTENT -> NotificationType.RETURN_TO_CONTENT
            PushChannel.RECOMMENDED_CONTENT -> NotificationType.RECOMMENDED_CONTENT
            PushChannel.RECOMMENDED_INTEREST -> NotificationType.RECOMMENDED_INTEREST
            else -> null
        }
    }

    /**
     * Same one-to-one mapping by name as the channel step; a null result means the type has no
     * category, and a new enum constant without a branch here falls into that null case.
     */
    @JvmStatic
    fun NotificationType.toModelType(): NotificationCategory? {
        return when (this) {
            NotificationType.ACCOUNT_UPDATES -> NotificationCategory.ACCOUNT_UPDATES
            NotificationType.ANNOUNCEMENTS -> NotificationCategory.ANNOUNCEMENTS
            NotificationType.TOP_CHARTS -> NotificationCategory.TOP_CHARTS
            NotificationType.RECOMMENDED_CONTENT -> NotificationCategory.RECOMMENDED_CONTENT
            NotificationType.RETURN_TO_CONTENT -> NotificationCategory.RETURN_TO_CONTENT
            NotificationType.DOWNLOAD -> NotificationCategory.DOWNLOAD
            NotificationType.AVAILABLE_TITLES -> NotificationCategory.AVAILABLE_TITLES
            NotificationType.RECOMMENDED_INTEREST -> NotificationCategory.RECOMMENDED_INTEREST
            else -> null
        }
    }
}
