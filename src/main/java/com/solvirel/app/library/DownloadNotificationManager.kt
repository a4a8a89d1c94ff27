/*
 * Keeps a single "download completed" notification up to date across downloads. finishedTitles is
 * the shared state: each notifyDownloadComplete first checks whether the notification is still on
 * screen, and if it is gone, the list starts over, so the badge number counts only downloads since
 * the last dismissal. Example: two downloads finish while it shows, so the number is 2; the user
 * swipes it away; the next download finds it gone and shows 1. dismiss clears the list and cancels
 * the notification together. Every list access is synchronized, as downloads can finish on
 * different threads.
 */
package com.solvirel.app.library

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.database.DocumentsDbAdapter
import app.library.filter.LibraryFilter
import app.resid.ColorIds
import app.resid.DrawableIds
import app.resources.AppResourceIds
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.SolvirelApp
import com.solvirel.app.notifications.SolvirelNotificationChannel
import document.model.Document2

/**
 * The one "download completed" notification: it names the last finished title and counts the
 * titles finished since it was last dismissed; a tap opens the library's downloaded titles.
 */
object DownloadNotificationManager {
    /**
     * One id is used for notify, for cancel and as the PendingIntent request code, so each post
     * replaces the previous notification.
     */
    private const val NOTIFICATION_ID = 0x646c

    /**
     * Only the size of this list is used, as the badge number.
     */
    private val finishedTitles = mutableListOf<String>()

    @JvmStatic
    fun notifyDownloadComplete(docId: Int) {
        // A docId with no stored document posts nothing.
        DocumentsDbAdapter.getInstance().getDocument(docId)?.let { notifyDownloadComplete(it) }
    }

    @JvmStatic
    fun notifyDownloadComplete(document: Document2) {
        val context: Context = SolvirelApp.getInstance()
        val channel = SolvirelNotificationChannel.DOWNLOAD_CHANNEL
        // The channel is created before posting, as Android 8 and later drop notifications on a
        // channel that does not exist.
        SolvirelNotificationChannel.createChannel(channel)
        val shown = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .activeNotifications.any { it.id == NOTIFICATION_ID }
        // The check-clear-add-size steps run under one lock, so two finishing downloads cannot
        // both clear the list or count the same size.
        val count = synchronized(finishedTitles) {
            if (!shown) finishedTitles.clear()
            // A null title still counts, stored as an empty string.
            finishedTitles.add(document.title ?: "")
            finishedTitles.size
        }
        val intent = Intent(context, MainMenuActivity::class.java).apply {
            // These extras tell MainMenuActivity to open the library tab with the downloaded
            // filter applied and scrolled to.
            putExtra("ARG_APPLY_FILTERS", arrayListOf(LibraryFilter.DOWNLOADED))
            putExtra("ARG_SCROLL_TO_FILTERS", true)
            putExtra("ARG_SELECTED_TAB", "LIBRARY")
        }
        // The number is this notification's count of finished titles; auto-cancel removes it when
        // tapped.
        val notification = NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentTitle(context.getString(AppResourceIds.downloadCompleted))
            .setContentText(document.title ?: "")
            .setColor(ContextCompat.getColor(context, ColorIds.notificationColor))
            .setNumber(count)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
        // Posting under the same id updates the notification in place rather than adding a second
        // one.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    @JvmStatic
    fun dismiss() {
        // The list is cleared before the cancel, so a download finishing right after starts a new
        // count at 1.
        synchronized(finishedTitles) { finishedTitles.clear() }
        NotificationManagerCompat.from(SolvirelApp.getInstance()).cancel(NOTIFICATION_ID)
    }
}
