/*
 * Contract for building the player's audiobook notification from a media session token, plus its
 * channel and notification ids.
 */
package app.player

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat
import app.playback.Audiobook

interface NotificationBuilder {

    val channelId: String

    val notificationId: Int

    fun buildNotification(audiobook: Audiobook, id: Int, isBusy: Boolean, token: MediaSessionCompat.Token): Notification
}
