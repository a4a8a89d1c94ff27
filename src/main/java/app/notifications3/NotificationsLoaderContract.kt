package app.notifications3

/**
 * Loads the notification list; NotificationsLoader implements it.
 */
interface NotificationsLoaderContract {
    suspend fun loadNotifications()
}
