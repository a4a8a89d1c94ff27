/*
 * Implements the notification-loading contract by calling launch(true) on the injected items
 * state.
 */
package app.notifications3

import state.ItemsState

class NotificationsLoader(private val caseToLoadNotifications: ItemsState) : NotificationsLoaderContract {
    override suspend fun loadNotifications() {
            caseToLoadNotifications.launch(true)
    }
}
