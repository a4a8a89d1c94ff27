package notificationcenter

/** What the notification center shows: its items in order (banner, notifications or the empty item). */
data class NotificationsState(val items: List<NotificationItem>)
