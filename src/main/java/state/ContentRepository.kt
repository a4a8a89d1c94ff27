/*
 * Declares a suspending loadContent that takes a notification category and push notification and
 * returns an untyped nullable value.
 */
package state

import app.model.NotificationCategory
import app.model.PushNotification

interface ContentRepository {
    sealed class RepositoryResult {
        object Unavailable : RepositoryResult()
    }

    suspend fun loadContent(
        category: NotificationCategory,
        pushNotification: PushNotification
    ): Any?
}
