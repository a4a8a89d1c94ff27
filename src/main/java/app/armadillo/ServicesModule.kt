/*
 * Turns the progress of every download into one notification whose bar shows the average known
 * percentage.
 */
package app.armadillo

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.playback.DownloadProgress
import app.playback.DownloadProgressInfo

/**
 * Builds the one progress notification that covers all running downloads.
 */
internal object ServicesModule {
    fun createNotification(
        context: Context,
        smallIcon: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?,
        downloads: Array<DownloadProgressInfo>,
    ): Notification {
        val inProgress = downloads.mapNotNull { it.progress as? DownloadProgress.InProgress }
        // A percent of -1 is unknown and is left out of the average: 40, -1 and 80 give 60.
        val known = inProgress.filter { it.progressPercent != -1 }
        // Average of the known percentages; the bar spins while none is known.
        val percent = if (known.isEmpty()) 0 else known.sumOf { it.progressPercent } / known.size
        // The bar is indeterminate only while downloads run but none reports a percent, and the
        // notification stays ongoing while any download runs.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentIntent(contentIntent)
            .setContentText(message)
            .setProgress(100, percent, inProgress.isNotEmpty() && known.isEmpty())
            .setOngoing(inProgress.isNotEmpty())
            .setShowWhen(false)
            .build()
    }
}
