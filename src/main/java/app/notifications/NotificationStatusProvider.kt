package app.notifications

/** Whether the system lets the app post notifications. */
interface NotificationStatusProvider {
    fun areNotificationsEnabled2(): Boolean
}
