/*
 * Builds the media notification for an audiobook, showing the book title as title, text and
 * ticker. The notification is tied to the media session token so system media controls act on that
 * session, and the caller decides whether it is ongoing. notificationId and channelId are exposed
 * for the code that posts the notification, which must use the same channel id.
 */
package app.player

import android.app.Notification
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationCompat

import app.playback.Audiobook

class PlaybackNotificationProvider(private val context:Context) : NotificationBuilder {

	override val notificationId = 415
	override val channelId = "playback_notification"

	override fun buildNotification(audioPlayable:Audiobook, playbackState:Int, ongoing:Boolean,
	                               sessionToken:MediaSessionCompat.Token): Notification {
		// With ongoing false the user can swipe the notification away, setAutoCancel(false) keeps
		// it when tapped, and the MediaStyle cancel button fires a media button intent.
		return NotificationCompat.Builder(context, channelId)
			.setSmallIcon(android.R.drawable.ic_media_play)
			.setContentTitle(audioPlayable.title)
			.setContentText(audioPlayable.title)
			.setTicker(audioPlayable.title)
			.setAutoCancel(false)
			.setLocalOnly(true)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setPriority(NotificationCompat.PRIORITY_MAX)
			.setOngoing(ongoing)
			.setStyle(
				androidx.media.app.NotificationCompat.MediaStyle()
					.setMediaSession(sessionToken)
					.setShowActionsInCompactView(0, 1, 2)
					.setCancelButtonIntent(androidx.media.session.MediaButtonReceiver.buildMediaButtonPendingIntent(context, 1L))
					.setShowCancelButton(true)
			).build()
	}

}
