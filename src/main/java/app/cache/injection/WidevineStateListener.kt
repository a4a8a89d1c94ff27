package app.cache.injection

import L6.u_2
import android.content.Context
import app.actions.LicenseAcquiredAction
import app.actions.LicenseReleasedAction
import app.inject.DocumentViewHolder
import app.media2.PlaybackEventListener
import app.playback.CacheCallback
import i7.A_2
import javax.inject.Inject

/**
 * Forwards DRM session acquire and release events to the [stateStore].
 */
class WidevineStateListener : u_2 {

    @Inject lateinit var stateStore: PlaybackEventListener

    @Inject lateinit var context: Context

    init {
        // Injects on construction, before any callback can touch the lateinit fields.
        DocumentViewHolder.component().inject(this)
    }

    /**
     * Session id, event and result are ignored. Every acquire is reported as Widevine.
     */
    override fun I(
        sessionId: Int,
        event: A_2.b_2?,
        result: Int
    ) {
        stateStore.onEventReceived(LicenseAcquiredAction(CacheCallback.WIDEVINE))
    }

    override fun p(sessionId: Int, event: A_2.b_2?) {
        stateStore.onEventReceived(LicenseReleasedAction)
    }
}
