package notificationitems

import notificationcenter.ThumbnailConfig

/**
 * An entry of the notification center's list, as NotificationCenterAdapter binds it. The kinds
 * below are separate types (none extends another): the adapter picks a view type by kind.
 */
interface NotificationItem

/** A notification with text only. */
interface SimpleNotificationItem : NotificationItem {
    val title: String
    val message: String
    val timestamp: Int
    val isRead: Boolean

    fun onClick()
}

/** A notification about documents: one on the right, or a row of previews with a count of the rest. */
interface DocumentNotificationItem : NotificationItem {
    val title: String
    val message: String
    val timestamp: Int
    val isRead: Boolean
    val rightDocument: ThumbnailConfig?
    val previewDocs: List<ThumbnailConfig>?
    val placeholderImageCount: Int?

    fun onClick()
}

/** A document notification that opens a list (magazine issues). */
interface ActionNotificationItem : NotificationItem {
    val title: String
    val message: String
    val timestamp: Int
    val isRead: Boolean
    val rightDocument: ThumbnailConfig?
    val previewDocs: List<ThumbnailConfig>?
    val placeholderImageCount: Int?

    fun onClick()
}

/** A notification that leads back to one document. */
interface FollowNotificationItem : NotificationItem {
    val title: String
    val message: String
    val timestamp: Int
    val isRead: Boolean
    val document: ThumbnailConfig

    fun onClick()
}

/** The banner that asks to turn notifications on. */
interface SettingsBannerItem : NotificationItem {
    fun onClick()

    fun onClose()
}

/** The list's only entry when there are no notifications. */
interface EmptyStateItem : NotificationItem {
    fun onClick()
}
