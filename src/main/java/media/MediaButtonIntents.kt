package media

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import androidx.media.session.MediaButtonReceiver

/** Pending intents that deliver a media button action to a given receiver. */
object MediaButtonIntents {
    fun create(context: Context, component: ComponentName, action: Long): PendingIntent? =
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, component, action)
}
