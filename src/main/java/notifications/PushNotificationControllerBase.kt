/*
 * Receives a push category and notification from PushController, turns them into this class's own
 * channel and data types, and hands them to the subclass's loadNotification. process maps the
 * category, rebuilds the notification with its optional data and child documents, waits for
 * loadNotification, and converts any reported error into a ResultType. A null error gives a null
 * result. Subclasses implement only loadNotification and work only with the nested types.
 */
package notifications

import app.model.NotificationCategory
import app.model.PushData
import app.model.PushDocument
import app.model.PushNotification
import promo.repository.PushController

abstract class PushNotificationControllerBase : PushController {

    /**
     * Returns null when the notification was handled, or the kind of error to report back through
     * process.
     */
    abstract suspend fun loadNotification(channel: PushChannel, notification: ControllerPushNotification): NotificationErrorType?

    private fun toChannel(category: NotificationCategory): PushChannel = when (category) {
        NotificationCategory.ACCOUNT_UPDATES -> PushChannel.ACCOUNT_UPDATES
        NotificationCategory.DOWNLOAD -> PushChannel.DOWNLOAD
        NotificationCategory.ANNOUNCEMENTS -> PushChannel.ANNOUNCEMENTS
        NotificationCategory.AVAILABLE_TITLES -> PushChannel.AVAILABLE_TITLES
        NotificationCategory.TOP_CHARTS -> PushChannel.TOP_CHARTS
        NotificationCategory.RETURN_TO_CONTENT -> PushChannel.RETURN_TO_CONTENT
        NotificationCategory.RECOMMENDED_CONTENT -> PushChannel.RECOMMENDED_CONTENT
        NotificationCategory.RECOMMENDED_INTEREST -> PushChannel.RECOMMENDED_INTEREST
    }

    /**
     * A notification without data keeps data as null. Only non-null data goes through toPushData.
     */
    private fun toPushNotification(notification: PushNotification): PushNotificationControllerBase.ControllerPushNotification = PushNotificationControllerBase.ControllerPushNotification(
        type = notification.type,
        title = notification.title,
        message = notification.message,
        data = notification.data?.let { toPushData(it) },
        messageId = notification.messageId
    )

    /**
     * Children are converted one by one in order, so an empty list stays empty.
     */
    private fun toPushData(it: PushData): PushNotificationControllerBase.ControllerPushData = PushNotificationControllerBase.ControllerPushData(
        docIds = it.docIds,
        children = it.children.map { toPushDocument(it) },
        updateType = it.updateType,
        interestNames = it.interestNames,
        interestIds = it.interestIds
    )

    private fun toPushDocument(it: PushDocument): PushNotificationControllerBase.ControllerPushDocument = PushNotificationControllerBase.ControllerPushDocument(
        title = it.title,
        message = it.message,
        longMessage = it.longMessage,
        docId = it.docId,
        docTitle = it.docTitle,
        docType = it.docType,
        publicationName = it.publicationName
    )

    /**
     * Suspends for as long as the subclass's loadNotification runs. Any exception it throws
     * propagates to the caller unchanged.
     */
    override suspend fun process(category: NotificationCategory, notification: PushNotification): PushController.ResultType? {
        val channel = toChannel(category)
        val pushNotification = toPushNotification(notification)
        val error = loadNotification(channel, pushNotification)
        return error?.toResultType()
    }

    enum class PushChannel {
        ACCOUNT_UPDATES,
        DOWNLOAD,
        ANNOUNCEMENTS,
        AVAILABLE_TITLES,
        TOP_CHARTS,
        RETURN_TO_CONTENT,
        RECOMMENDED_CONTENT,
        RECOMMENDED_INTEREST
    }

    /**
     * Each error maps one-to-one to the PushController.ResultType of the same name.
     */
    enum class NotificationErrorType {
        UNRECOGNIZED_NOTIFICATION_TYPE,
        DATA_ERROR;
        fun toResultType() = when (this) {
            UNRECOGNIZED_NOTIFICATION_TYPE -> PushController.ResultType.UNRECOGNIZED_NOTIFICATION_TYPE
            DATA_ERROR -> PushController.ResultType.DATA_ERROR
        }
    }

    /**
     * Only type is required. The nullable fields pass the source notification's values through
     * unchanged.
     */
    data class ControllerPushNotification(
        val type: String,
        val title: String?,
        val message: String?,
        val data: ControllerPushData?,
        val messageId: String?

    )

    data class ControllerPushData(
        val docIds: List<Int>,
        val children: List<PushNotificationControllerBase.ControllerPushDocument>,
        val updateType: String,
        val interestNames: List<String>,
        val interestIds: List<Int>
    )

    data class ControllerPushDocument(
        val title: String,
        val message: String,
        val longMessage: String,
        val docId: Int,
        val docTitle: String,
        val docType: String,
        val publicationName: String?
    )
}
