/*
 * Builds the download notification by passing the progress array, a fixed icon, the channel id
 * "download_channel" and a retry label to ServicesModule.createNotification.
 */
package app.armadillo

import android.app.Notification
import android.content.Context
import app.media2.DrawableIds
import app.media2.StringIds
import app.playback.DownloadProgressInfo

/**
 * NotificationFactory for download notifications.
 */
internal class DownloadNotificationProvider : NotificationFactory {
    /**
     * The retry label is read from resources on each call, so it follows the context's current
     * locale.
     */
    override fun createNotification(
        context: Context,
        downloadStates: Array<DownloadProgressInfo>
    ): Notification = ServicesModule.createNotification(
        context,
        DrawableIds.placeholderIcon,
        "download_channel",
        null,
        context.getString(StringIds.retryLabel),
        downloadStates
    )
}
