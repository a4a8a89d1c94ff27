/*
 * Maps stored notification rows to app notifications and back, checking type names, document
 * lists, the defaults for null columns and the analytic ID.
 */
package app.mapping

import android.app.Application
import app.model.Notification
import com.solvirel.dataia.room.model.DbNotification
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationMappersTest {

    @Test
    fun storedNotificationsRoundTripAndUnknownTypesReturnToContent() {
        // The second row has a type name the mapping doesn't know and null in every optional
        // column.
        val stored = listOf(
            DbNotification(1L, "a", "watched_documents", "T", "M", intArrayOf(3, 4), 99, true),
            DbNotification(2L, "b", "something_new", null, null, null, null, null),
        )

        val notifications = stored.fromDbNotifications()

        assertEquals(Notification.NotificationType.WATCHED_DOCUMENTS, notifications[0].type)
        assertEquals(listOf(3, 4), notifications[0].docs)
        // An unknown type name maps to RETURN_TO_CONTENT, and null docs, timestamp and read become
        // an empty list, 0 and false.
        assertEquals(Notification.NotificationType.RETURN_TO_CONTENT, notifications[1].type)
        assertEquals(emptyList<Int>(), notifications[1].docs)
        assertEquals(0, notifications[1].timestamp)
        assertEquals(false, notifications[1].read)

        val back = notifications.toDbNotifications()
        assertEquals("watched_documents", back[0].type)
        assertArrayEquals(intArrayOf(3, 4), back[0].docs)
        assertEquals("a", back[0].analyticId)
        // Mapping back writes the fallback type's name, so the unknown name something_new is not
        // kept.
        assertEquals("return_to_content", back[1].type)
    }
}
