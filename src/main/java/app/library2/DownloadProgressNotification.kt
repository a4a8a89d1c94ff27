/*
 * Builds the ongoing notification shown while downloads run. createNotification first ensures the
 * download channel exists. It then averages the percentages of the InProgress entries into one
 * progress bar and uses the title of the last entry's document as the text. Tapping the
 * notification opens MainMenuActivity with extras naming the library tab and the downloaded
 * filter. DownloadStateManager is used only to look up that document.
 */
package app.library2

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.armadillo.NotificationFactory
import app.library.filter.LibraryFilter
import app.playback.DownloadProgress
import app.playback.DownloadProgressInfo
import app.resid.ColorIds
import app.resid.DrawableIds
import app.resources.AppResourceIds
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.notifications.SolvirelNotificationChannel
import com.solvirel.data.download.DownloadStateManager

class DownloadProgressNotification(
    private val downloadStoreHelper: DownloadStateManager
) : NotificationFactory
{
    override fun createNotification(
        context: Context,
        downloadStates: Array<DownloadProgressInfo>
    ): Notification
    {
        val channel = SolvirelNotificationChannel.DOWNLOAD_IN_PROGRESS
        // The channel is created before building, because on Android 8 and later a notification
        // posted to a missing channel is not shown.
        SolvirelNotificationChannel.createChannel(channel)

        val progress = downloadStates.map { it.progress }
        // Only InProgress entries are counted; other progress states are dropped before the fold.
        val totals = progress
            .mapNotNull { it as? DownloadProgress.InProgress }
            .fold(
                object {
                    var percent = 0
                    var numInProgress = 0
                    var allIndeterminate = true
                    var anyBytesLeft = false
                }
            ) { acc, progressInfo ->
                when {
                    // a percentage of -1 means the progress is unknown
                    progressInfo.progressPercent == -1 -> Unit
                    else -> {
                        // Unknown entries add nothing to the sum but are still counted in
                        // numInProgress, so they pull the average down.
                        acc.percent += progressInfo.progressPercent
                        acc.allIndeterminate = false
                    }
                }
                acc.anyBytesLeft = acc.anyBytesLeft || progressInfo.bytesLeft > 0
                acc.numInProgress++
                acc
            }

        val isPercentKnown = totals.numInProgress > 0
        // Integer average over all in-progress entries, known or not. For example, 40 and -1 give
        // 40 / 2 = 20, and 33 and 34 give 67 / 2 = 33.
        val normalizedPercent = if (isPercentKnown) totals.percent / totals.numInProgress else 0
        // The bar is indeterminate when nothing is in progress, or when every in-progress
        // percentage is unknown and some bytes remain. All unknown with no bytes left gives a
        // determinate bar at 0.
        val indeterminate = !isPercentKnown || (totals.allIndeterminate && totals.anyBytesLeft)

        // An empty states array looks up id -1, and a missing document leaves the content text
        // empty.
        val doc = downloadStoreHelper.stores.documentStore.getDocumentById(
                downloadStates.lastOrNull()?.documentId
                    ?: -1
            )
        val notification = NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentTitle(context.getString(AppResourceIds.downloadProgressTitle))
            .setContentText(doc?.title ?: "")
            .setColor(ContextCompat.getColor(context, ColorIds.notificationColor))
            .setSubText(context.getString(AppResourceIds.downloadProgressSubtitle))
            .setProgress(100, normalizedPercent, indeterminate)
            .setOngoing(true)
            .setShowWhen(false)
            .apply {
                val notificationDrivenIntent = Intent(context, MainMenuActivity::class.java).apply {
                    putExtra(
                        "ARG_APPLY_FILTERS",
                        arrayListOf(LibraryFilter.DOWNLOADED)
                    )
                    putExtra("ARG_SCROLL_TO_FILTERS", true)
                    putExtra("ARG_SELECTED_TAB", "LIBRARY")
                }
                // Request code 0 means every build reuses one PendingIntent. FLAG_UPDATE_CURRENT
                // replaces its extras, and FLAG_IMMUTABLE is required when targeting Android 12 or
                // later.
                setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        notificationDrivenIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            .build()
        return notification
    }
}
