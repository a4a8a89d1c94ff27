/*
 * Turns audiobook player events into Android notifications by implementing AudiobookEventListener.
 * Each kind of notification has its own fixed id in the companion object, so posting again
 * replaces only that kind and cancelling removes only that kind. End-of-book and end-of-preview
 * notifications wait for the cover image from Picasso and post only when the load succeeds or
 * fails. The endOfBookShown flag keeps the end-of-book notification from repeating until it is
 * cleared.
 */
package com.solvirel.app.audiobooks.armadillo

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.notifications.SolvirelNotificationChannel
import com.solvirel.app.viewer.GarteVoActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import document.model.Document2
import app.adapter.ImageCache
import app.data.sources.Playable
import app.audioplayer2.DrmAlertMessage
import resources.AppDrawables
import app.resources.AppResourceIds
import app.resid.ColorRes
import app.resid.DrawableIds
import app.util3.ImageUtils
import app.util3.UiUtils

class AudiobookNotifier(val context: Context) : AudiobookEventListener {
    /**
     * Set by onBookFinished and markEndOfBookShown. Reset only by clearEndOfBookNotification,
     * which onNotificationCleared also calls.
     */
    private var endOfBookShown = false
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Picasso holds targets weakly, so this set keeps each cover target strongly reachable until
     * one of its callbacks removes it. Otherwise the target could be collected before the load
     * finishes and the notification would never post.
     */
    private val pendingCoverTargets = mutableSetOf<Target>()
    /**
     * Required because the interface gives this property no default.
     */
    override var playbackState: Int = 1

    /**
     * Called from dismissNotifications and cancels only the notification with id 101.
     */
    private fun cancelPlaybackNotification() {
        notificationManager.cancel(ARMADILLO_NOTIFICATION_ID)
    }

    /**
     * Fills in the title, visibility, priority and a content intent that rebuilds the parent back
     * stack. Nothing is posted here: the notification appears only from a Target callback, with
     * the loaded cover or, on failure, the default cover.
     */
    private fun showNotificationWithCover(
        builder: NotificationCompat.Builder,
        intent: Intent,
        document: Document2,
        notificationId: Int,
    ) {
        builder.setSmallIcon(DrawableIds.notificationCoverIcon)
        builder.setContentTitle(document.title)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(intent)
        // Request code 0 with FLAG_UPDATE_CURRENT means a later matching intent replaces the
        // extras of the earlier PendingIntent. FLAG_IMMUTABLE satisfies the mutability flag that
        // newer Android targets require.
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        val imageUrl = ImageUtils.getCachedUrl(document.docId)
        val coverTarget = object : Target {
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    pendingCoverTargets.remove(this)
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, AppDrawables.defaultCover))
                    notificationManager.notify(notificationId, builder.build())
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    // Leave this empty
                }

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    pendingCoverTargets.remove(this)
                    // A null bitmap still posts the notification, just without a large icon.
                    bitmap?.let { builder.setLargeIcon(it) }
                    notificationManager.notify(notificationId, builder.build())
                }
            }
        // The target is added before into() because a memory-cache hit can call onBitmapLoaded
        // synchronously. Adding it afterwards would leave a finished target in the set.
        pendingCoverTargets.add(coverTarget)
        ImageCache.picasso
            .load(imageUrl)
            .into(coverTarget)

    }

    /**
     * Creates the player channel before posting, then applies the player icon, accent colour,
     * visibility and priority shared by the main and message notifications.
     */
    private fun postNotification(builder: NotificationCompat.Builder, notificationId: Int) {
        SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.AUDIOBOOK_PLAYER_CHANNEL_ID)
        builder.setSmallIcon(DrawableIds.playerNotificationIcon)
        builder.setColor(ContextCompat.getColor(context, ColorRes.notificationAccent))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * The broadcast is limited to this app's package by setPackage and carries the document id
     * under doc_id. One id serves as both the PendingIntent request code and the notification id.
     * With FLAG_UPDATE_CURRENT, a second error replaces the doc_id of the first, so the retry
     * action targets only the latest document.
     */
    override fun onRetryableError(docId: Int, errorMessage: String) {
        val retryIntent = Intent(context, AudioBookNotificationRetryReceiver::class.java)
        retryIntent.putExtra("doc_id", docId)
        retryIntent.action = "com.solvirel.app.audiobooks.armadillo.AudiobookNotifier.RETRY"
        retryIntent.setPackage(context.packageName)
        val retryPendingIntent = PendingIntent.getBroadcast(
            context, ARMADILLO_NOTIFICATION_RETRY_ID, retryIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // BigTextStyle lets a long error message expand beyond the single collapsed line.
        val oStyle = NotificationCompat.BigTextStyle().bigText(errorMessage)

        val notification = NotificationCompat
            .Builder(context, SolvirelNotificationChannel.AUDIOBOOK_PLAYER_CHANNEL_ID.channelId)
            .setSmallIcon(DrawableIds.playerNotificationIcon)
            .setColor(ContextCompat.getColor(context, ColorRes.notificationAccent))
            .setContentTitle(context.getString(AppResourceIds.retryNotificationTitle))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentText(errorMessage)
            .setStyle(oStyle)
            .addAction(0, context.getString(AppResourceIds.retryAction), retryPendingIntent)
            .build()
        notificationManager.notify(ARMADILLO_NOTIFICATION_RETRY_ID, notification)
    }

    /**
     * Clearing the flag lets the next onBookFinished post again.
     */
    override fun clearEndOfBookNotification() {
        notificationManager.cancel(ARMADILLO_NOTIFICATION_COMPLETED_ID)
        endOfBookShown = false
    }

    override fun onNotificationMessage(message: DrmAlertMessage) {
        val builder = NotificationCompat.Builder(context, SolvirelNotificationChannel.AUDIOBOOK_PLAYER_CHANNEL_ID.channelId)
        builder.setContentTitle(message.title)
        // A null or blank message leaves a title-only notification.
        if (!message.message.isNullOrBlank()) {
            builder.setContentText(message.message)
        }
        postNotification(builder, ARMADILLO_NOTIFICATION_MESSAGE_ID)
    }

    override fun onBookFinished(playable: Playable) {
        // In night mode nothing is posted and the flag stays false, so a later call outside night
        // mode can still show the notification.
        if (endOfBookShown) return
        if (UiUtils.isNightMode()) return

        val builder = NotificationCompat.Builder(context, SolvirelNotificationChannel.COMPLETED_AUDIOBOOK_CHANNEL_ID.channelId)
        builder.setContentText(context.getString(AppResourceIds.endOfBookNotificationText))
        val contentIntent = Intent(context, GarteVoActivity::class.java)
        contentIntent.putExtra("doc_id", playable.document.docId)
        contentIntent.putExtra("recreate_parent", true)
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        showNotificationWithCover(builder, contentIntent, playable.document, ARMADILLO_NOTIFICATION_COMPLETED_ID)
        // The flag is set before the cover finishes loading, so a second call during the load does
        // not post a duplicate.
        endOfBookShown = true
    }

    fun cancelMainNotification() {
        notificationManager.cancel(ARMADILLO_NOTIFICATION_MAIN_ID)
    }

    /**
     * No shown flag is kept here, so each call reposts under the preview id and replaces the
     * previous one. Auto-cancel removes it once tapped.
     */
    override fun onPreviewEnded(playable: Playable) {
        if (UiUtils.isNightMode()) return

        val builder = NotificationCompat.Builder(context, SolvirelNotificationChannel.COMPLETED_AUDIOBOOK_CHANNEL_ID.channelId)
        builder
            .setContentText(context.getString(AppResourceIds.endOfPreviewNotificationText))
            .setAutoCancel(true)

        val contentIntent = Intent(context, MainMenuActivity::class.java)
        contentIntent.putExtra("end_of_preview_doc_id", playable.document.docId)
        contentIntent.putExtra("is_vertical_scrolling", false)
        contentIntent.putExtra("referrer", "end_of_preview")
        showNotificationWithCover(builder, contentIntent, playable.document, ARMADILLO_NOTIFICATION_PREVIEW_ID)
    }

    /**
     * Posts the main player notification under its own id. Tapping it opens MainMenuActivity for
     * the document, with its parent back stack.
     */
    override fun onPlayableDisplayed(playable: Playable) {
        val notificationIntent = Intent(context, MainMenuActivity::class.java)
        notificationIntent.putExtra("doc_id", playable.document.docId)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(notificationIntent)
        val builder = NotificationCompat.Builder(context, SolvirelNotificationChannel.AUDIOBOOK_PLAYER_CHANNEL_ID.channelId)
        builder.setContentTitle(context.getString(AppResourceIds.playerNotificationTitle))
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        postNotification(builder, ARMADILLO_NOTIFICATION_MAIN_ID)
    }

    fun cancelRetryNotification() {
        notificationManager.cancel(ARMADILLO_NOTIFICATION_RETRY_ID)
    }

    override fun markEndOfBookShown() {
        endOfBookShown = true
    }

    override fun dismissPreviewNotification() {
        notificationManager.cancel(ARMADILLO_NOTIFICATION_PREVIEW_ID)
    }


    /**
     * Routes to clearEndOfBookNotification, which also resets the shown flag.
     */
    override fun onNotificationCleared() {
        clearEndOfBookNotification()
    }

    /**
     * Cancels only the notification with id 101. The main, retry and preview notifications each
     * have their own cancel function.
     */
    override fun dismissNotifications() {
        cancelPlaybackNotification()
    }

    companion object {
        /**
         * The ids are distinct, so each notification kind replaces or cancels only itself. The
         * retry id also serves as that broadcast's PendingIntent request code.
         */
        private const val ARMADILLO_NOTIFICATION_ID = 101
        private const val ARMADILLO_NOTIFICATION_COMPLETED_ID = 102
        private const val ARMADILLO_NOTIFICATION_PREVIEW_ID = 103
        private const val ARMADILLO_NOTIFICATION_RETRY_ID = 104
        private const val ARMADILLO_NOTIFICATION_MESSAGE_ID = 107
        private const val ARMADILLO_NOTIFICATION_MAIN_ID = 113
    }
}
