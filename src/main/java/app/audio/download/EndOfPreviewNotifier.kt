/*
 * Builds and posts the end-of-preview notification for an audiobook, unless night mode is on. The
 * notification opens MainMenuActivity with the document id and a referrer extra. It is not posted
 * straight away: the builder goes to EndOfPreviewIconCallback, which posts it once the cover
 * bitmap load completes. A failed or empty load falls back to a bundled large icon.
 */
package app.audio.download

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import app.audio3.AudioPlayable
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.ResType10
import app.extensions.parseUri
import app.util3.ImageUtils
import app.util3.UiUtils
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.notifications.SolvirelNotificationChannel
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

suspend fun showEndOfPreviewNotification(
    context: Context,
    audioPlayable: AudioPlayable,
    workContext: CoroutineContext,
    scope: CoroutineContext
) = withContext(workContext) {
    // In night mode the function returns before anything is built, so no notification is shown at
    // all.
    if (UiUtils.isNightMode()) return@withContext
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val builder = NotificationCompat.Builder(
        context, SolvirelNotificationChannel.COMPLETED_AUDIOBOOK_CHANNEL_ID.channelId
    )

    builder.setContentText(context.getString(AppResourceIds.endOfPreviewNotificationText)).setAutoCancel(true)

    val activityIntent = Intent(context, MainMenuActivity::class.java).apply {
        putExtra("end_of_preview_doc_id", audioPlayable.docId)
        putExtra("is_vertical_scrolling", false)
        putExtra("referrer", "end_of_preview")
    }

    builder.apply {
        setSmallIcon(DrawableIds.notificationSmallIcon)
        setContentTitle(audioPlayable.title)
        setVisibility(Notification.VISIBILITY_PUBLIC)
        // On Android 8 and later the channel's importance takes over from this priority, so it
        // only matters on older releases.
        priority = Notification.PRIORITY_MAX
        // Launch Activity on click
        setContentIntent(
            TaskStackBuilder.create(context).run {
                addNextIntentWithParentStack(activityIntent)
                // Request code 0 with FLAG_UPDATE_CURRENT makes later calls reuse this
                // PendingIntent and replace its extras, so the most recent docId wins.
                getPendingIntent(
                    0,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        )
    }
    // Load the large icon from the URL
    val loader = MediaLoaderImpl(context, scope)
    val imageUrl= ImageUtils.getCachedUrl(audioPlayable.docId)
    val imageUri = imageUrl.parseUri()
    // The direct executor runs the callback on whichever thread completes the load future, not on
    // workContext.
    Futures.addCallback(
        loader.loadBitmap(imageUri),
        EndOfPreviewIconCallback(builder, notificationManager, context),
        MoreExecutors.directExecutor()
    )
}

/**
 * Finishes and posts the notification after the icon load, always under id 103, so each new post
 * replaces any earlier end-of-preview notification.
 */
class EndOfPreviewIconCallback(
    private val builder: NotificationCompat.Builder,
    private val manager: NotificationManager,
    private val context: Context
) : FutureCallback<Any?> {
    /**
     * A null bitmap goes through the same default-icon path as a failed load, so exactly one
     * notify happens per completed load.
     */
    fun onBitmapLoaded(bitmap: Bitmap?) {
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
            manager.notify(103, builder.build())
        } else {
            // If the bitmap is null, use a default icon
            onFailure(Exception("Bitmap is null"))
        }
    }

    override fun onSuccess(result: Any?) {
        onBitmapLoaded(result as Bitmap?)
    }

    override fun onFailure(t: Throwable) {
        val defaultIcon = BitmapFactory.decodeResource(
            context.resources,
            ResType10.notificationLargeIcon
        )
        builder.setLargeIcon(defaultIcon)
        manager.notify(103, builder.build())
    }
}
