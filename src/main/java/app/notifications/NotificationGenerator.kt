/*
 * Posts system notifications for push messages. loadNotification first builds a PendingIntent that
 * opens the app's splash activity with the mapped notification data, then postNotification turns
 * the push channel into an app notification type and shows the notification. The PendingIntent is
 * built even when the channel later turns out to be unusable. Failures come back as a
 * NotificationErrorType and success as null.
 */
package app.notifications

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.injection2.Log
import app.resid.ColorRes
import app.resid.DrawableIds
import com.solvirel.app.SolvirelApp
import notifications.NotificationMappers
import notifications.PushNotificationControllerBase
import notifications.PushNotificationControllerBase.ControllerPushNotification
import notifications.PushNotificationControllerBase.NotificationErrorType
import notifications.PushNotificationControllerBase.PushChannel
import org.joda.time.DateTimeUtils
import java.util.concurrent.atomic.AtomicInteger

class NotificationGenerator(private val application: Application) : PushNotificationControllerBase() {

    companion object {
        /**
         * Kept in the companion, so every instance shares one count for the life of the process;
         * AtomicInteger gives concurrent callers distinct numbers.
         */
        private val actionCounter = AtomicInteger()
    }

    private fun buildPendingIntent(notification: ControllerPushNotification): PendingIntent {
        return createActivityPendingIntent(createLaunchIntent(), notification)
    }

    private fun createActivityPendingIntent(intent: Intent, notification: ControllerPushNotification): PendingIntent {
        intent.putExtra("notification_data", NotificationMappers.run { notification.mapFeed() })
        // a unique action keeps each notification's PendingIntent distinct
        intent.action = "${DateTimeUtils.currentTimeMillis()}-${actionCounter.incrementAndGet()}"

        // PendingIntent matching ignores extras, so with request code 0 and no update flag, a
        // repeated action would return an earlier PendingIntent holding its old notification_data.
        // The time-plus-counter action prevents this, for example "<millis>-3" on the third call.
        // FLAG_IMMUTABLE stops the receiver from altering the intent.
        val activity = PendingIntent.getActivity(
            application,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        return activity
    }

    private fun getNotificationManager(): NotificationManager {
        return (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }

    private fun createLaunchIntent(): Intent {
        val launchIntent = Intent().apply {
            // The explicit component means only this package's splash activity can open. MAIN,
            // LAUNCHER and NEW_TASK start it the way a launcher tap would, from the application
            // context.
            component = ComponentName(
                SolvirelApp.getInstance().packageName,
                "com.solvirel.app.ui.SplashActivity"
            )
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        return launchIntent
    }

    private fun postNotification(
        channel: PushChannel, notification: ControllerPushNotification, intent: PendingIntent
    ): NotificationErrorType? {
        // Null means the channel maps to no app notification type.
        val appNotification = NotificationMappers.run { channel.toNotificationType() }

        if (appNotification == null) {
            Log.fatalWithTag("NotificationGenerator", "unable to convert toAppNotification")
            return NotificationErrorType.UNRECOGNIZED_NOTIFICATION_TYPE
        }

        // The priority becomes the notification id below, so a type without one cannot be posted.
        if (!appNotification.hasPriority()) {
            Log.fatalWithTag("NotificationGenerator", "notification type (${appNotification.group}) does not have notification ID")
            return NotificationErrorType.DATA_ERROR
        }

        val builder = NotificationCompat.Builder(application, appNotification.channel.channelId).apply {
            setSmallIcon(DrawableIds.notificationIcon)
            setColor(ContextCompat.getColor(application, ColorRes.notificationColor))
            // BigTextStyle shows the full message when the notification is expanded, and the
            // content text gives the collapsed view.
            setStyle(NotificationCompat.BigTextStyle().bigText(notification.message))
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentText(notification.message)
            setContentTitle(notification.title)
            setContentIntent(intent)
        }

        // The type's priority is the id, so a new notification of the same type replaces the one
        // already showing.
        getNotificationManager().notify(appNotification.priority, builder.build())

        return null
    }

    override suspend fun loadNotification(
        channel: PushChannel, notification: ControllerPushNotification
    ): NotificationErrorType? {
        return postNotification(channel, notification, buildPendingIntent(notification))
    }
}
