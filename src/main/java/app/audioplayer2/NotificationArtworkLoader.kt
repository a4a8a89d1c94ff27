/*
 * Supplies the large-icon artwork for the playback notification. On every build it stores the
 * latest arguments and compares the document's cached cover URL with the last one. If they match,
 * it sets the held bitmap. If they differ, it clears the bitmap and starts a Picasso load. When
 * the load finishes, either way, it posts to the main thread a fresh buildNotification call with
 * the stored arguments. That call returns here with a matching key, picks up the bitmap, and the
 * result is shown under the builder's notificationId.
 */
package app.audioplayer2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.adapter.ImageCache
import app.injection2.Log
import app.playback.Audiobook
import app.player.NotificationBuilder
import app.resources.DimenRes
import app.resources.ResType10
import app.util3.ImageUtils
import app.util3.MainThreadHandler
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import document.model.Document2

internal class NotificationArtworkLoader(
    private val context: Context,
    private val playbackNotificationBuilder: NotificationBuilder
) {
    /**
     * These late-initialized fields are set on every applyToBuilder call before any load starts,
     * so showNotification always rebuilds with the latest state.
     */
    private lateinit var audiobook: Audiobook
    private var playbackPosition: Int = 0
    private var playing: Boolean = false
    private var artwork: Bitmap? = null
    private var cachedCoverKey: String? = null
    private lateinit var channelId: String
    private lateinit var token: MediaSessionCompat.Token
    private lateinit var document: Document2

    fun applyToBuilder(
        builder: NotificationCompat.Builder,
        audiobook: Audiobook,
        playbackPosition: Int,
        playing: Boolean,
        channelD: String,
        token: MediaSessionCompat.Token,
        document: Document2,
    ): NotificationCompat.Builder {
        this.audiobook = audiobook
        this.playbackPosition = playbackPosition
        this.playing = playing
        this.channelId = channelD
        this.token = token
        this.document = document
        val coverKey = ImageUtils.getCachedUrl(document.docId)
        // While a load for the same key is in flight, artwork is null and no large icon is set. A
        // second load is not started.
        if (cachedCoverKey != null && cachedCoverKey == coverKey) {
            artwork?.let { builder.setLargeIcon(it) }
        } else {
            cachedCoverKey = coverKey
            artwork = null
            loadArtwork()
        }
        return builder
    }

    private fun loadArtwork() {
        val artworkSize = context.resources.getDimension(DimenRes.artworkSize).toInt()
        ImageCache.get().load(cachedCoverKey).centerCrop().resize(artworkSize, artworkSize).into(artworkTarget)
    }

    /**
     * Picasso holds targets only weakly, so this field keeps the callbacks reachable for the whole
     * load.
     */
    private val artworkTarget: Target = object : Target {

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // On failure the placeholder becomes the artwork. Because the key is already recorded,
            // later builds reuse it instead of retrying.
            artwork = BitmapFactory.decodeResource(
                context.resources,
                ResType10.placeholder
            )
            postNotification()
        }

        override fun onBitmapLoaded(bmp: Bitmap, loadedFrom: Picasso.LoadedFrom) {
            artwork = bmp
            postNotification()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    private fun postNotification() {
        MainThreadHandler.post { showNotification() }
    }

    private fun showNotification() {
        val notification = playbackNotificationBuilder.buildNotification(audiobook, playbackPosition, playing, token)
        // If notification permission is missing, the update is logged and dropped rather than
        // crashing.
        try {
            NotificationManagerCompat.from(context).notify(playbackNotificationBuilder.notificationId, notification)
        } catch (e: SecurityException) {
            Log.error("Missing notification permission")
        }
    }
}
