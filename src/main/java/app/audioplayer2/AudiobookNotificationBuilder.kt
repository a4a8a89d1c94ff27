/*
 * Builds the media-style playback notification for an audiobook: three transport actions that send
 * media-button intents to the receiver, a tap intent that reopens the main menu with the
 * document's id, and chapter text for the title. setDocument must be called first, because
 * buildNotification and createContentIntent both throw while no document is set. Artwork is handed
 * to NotificationArtworkLoader, which holds this builder. When a cover finishes loading, it calls
 * buildNotification again and posts the result under notificationId, so the notification is
 * rebuilt without the caller asking.
 */
package app.audioplayer2

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.media.app.NotificationCompat.MediaStyle
import app.player.NotificationBuilder
import app.player3.AudiobookChapterLoader
import app.playback.Audiobook
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.util3.BuildVersions
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.audiobooks.armadillo.ArmadilloMediaButtonReceiver
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.notifications.SolvirelNotificationChannel
import document.model.Document2
import media.MediaButtonIntents

class AudiobookNotificationBuilder(private val context: Context) : NotificationBuilder {

    private var document: Document2? = null
    private val artworkLoader = NotificationArtworkLoader(context, this)
    override val channelId = SolvirelNotificationChannel.AUDIOBOOK_PLAYER_CHANNEL_ID.channelId
    override val notificationId = 101
    /**
     * Each action is built once at construction and carries only a PlaybackStateCompat action
     * code, so it does not depend on the document or the playing state and is reused in every
     * build.
     */
    private val playAction: NotificationCompat.Action = createAction(
        DrawableRes.playIcon,
        AppResourceIds.playLabel,
        PlaybackStateCompat.ACTION_PLAY
    )
    private val pauseAction: NotificationCompat.Action = createAction(
        DrawableRes.pauseIcon,
        AppResourceIds.pauseLabel,
        PlaybackStateCompat.ACTION_PAUSE
    )

    private val skipNextAction: NotificationCompat.Action = createAction(
        DrawableRes.skipNextIcon,
        AppResourceIds.skipNextLabel,
        PlaybackStateCompat.ACTION_SKIP_TO_NEXT
    )

    private val skipPreviousAction: NotificationCompat.Action = createAction(
        DrawableRes.skipPreviousIcon,
        AppResourceIds.skipPreviousLabel,
        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
    )

    /**
     * Wraps a media-button PendingIntent aimed at the media button receiver, carrying whichever
     * actionId is passed, under a label read from a string resource.
     */
    private fun createAction(iconId: Int,
                             labelId: Int,
                             actionId: Long): NotificationCompat.Action {
        val playIntent = MediaButtonIntents.create(
            context,
            ComponentName(context, ArmadilloMediaButtonReceiver::class.java),
            actionId
        )
        return NotificationCompat.Action(iconId, context.getString(labelId), playIntent)
    }

    private fun createContentIntent(): PendingIntent {
        val solvirelDocument = document ?: throw IllegalStateException("SolvirelDocument should not be null")
        val intent = Intent(context, MainMenuActivity::class.java).apply {
            putExtra("doc_id", solvirelDocument.docId)
        }
        // Because the request code is always notificationId, FLAG_UPDATE_CURRENT makes each
        // rebuild replace the extras of the same PendingIntent, so a tap opens the most recently
        // set document.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE

        // addNextIntentWithParentStack puts the activity's declared parent chain ahead of it, so
        // pressing back from the opened screen walks that chain.
        val stackBuilder = TaskStackBuilder.create(context)
        // Adds the back stack
        stackBuilder.addNextIntentWithParentStack(intent)
        // Gets a PendingIntent containing the entire back stack
        return stackBuilder.getPendingIntent(notificationId, flags)!!
    }

    override fun buildNotification(
        audioPlayable: Audiobook,
        playbackPosition: Int,
        playing: Boolean,
        token: MediaSessionCompat.Token
    ): Notification {
        // Builds of any other flavor fail here before anything is built.
        if (BuildConfig.brandFlavor != BuildConfig.BrandFlavor.PREMIUM) {
            throw IllegalStateException("Audioplayer only supported on Everand")
        }
        val solvirelDocument =
            document ?: throw IllegalStateException("SolvirelDocument should not be null")
        val title = solvirelDocument.title
        // Actions are added as previous, play or pause, next, so setShowActionsInCompactView(0, 1,
        // 2) shows all three in the collapsed view. setOngoing(playing) blocks swipe-dismissal
        // only while playing. setOnlyAlertOnce keeps the repeated rebuilds silent, and the cancel
        // button sends ACTION_STOP to the same receiver.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(DrawableIds.notificationSmallIcon)
            .setContentIntent(createContentIntent())
            .setTicker(title)
            .setAutoCancel(false)
            .setLocalOnly(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .addAction(skipPreviousAction)
            .addAction(if (playing) pauseAction else playAction)
            .addAction(skipNextAction)
            .setOngoing(playing)
            .setOnlyAlertOnce(true)
            .setStyle(
                MediaStyle()
                    .setMediaSession(token)
                    .setShowActionsInCompactView(0, 1, 2)
                    .setCancelButtonIntent(
                        MediaButtonIntents.create(
                            context,
                            ComponentName(context, ArmadilloMediaButtonReceiver::class.java),
                            PlaybackStateCompat.ACTION_STOP
                        )
                    )
                    .setShowCancelButton(true)
            )
        // On legacy versions neither content text nor a chapter title is set, only the ticker.
        if (!BuildVersions.isLegacyVersion()) {
            builder.setContentText(title)
            // playbackPosition is used as an index into the chapters of previewImage's value. A
            // null chapter list passes a null chapter to getChapterTitle, which also takes the
            // full-access flag.
            solvirelDocument.previewImage?.let { audiobook ->
                val chapter = audiobook.chapters?.get(playbackPosition)
                val loader = AudiobookChapterLoader.getInstance()
                val chapterTitle = loader.getChapterTitle(audiobook, chapter, solvirelDocument.isFullAccess)
                builder.setContentTitle(chapterTitle)
            }
        }
        // This may start an asynchronous cover load. The large icon is set here only when artwork
        // for this document's cover key is already held.
        artworkLoader.applyToBuilder(builder, audioPlayable, playbackPosition, playing, channelId, token, solvirelDocument)
        return builder.build()
    }

    /**
     * Keeps the document for every later rebuild, including rebuilds triggered by artwork loading.
     */
    fun setDocument(document: Document2) {
        this.document = document
    }

    companion object
}
