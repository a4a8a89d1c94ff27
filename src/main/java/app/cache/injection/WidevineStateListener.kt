package app.cache.injection

import android.content.Context
import app.actions.LicenseAcquiredAction
import app.actions.LicenseReleasedAction
import app.inject.DocumentViewHolder
import app.media2.PlaybackEventListener
import app.playback.CacheCallback
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaSource
import javax.inject.Inject

/**
 * Forwards DRM session acquire and release events to the [stateStore].
 */
class WidevineStateListener : DrmSessionEventListener {

    @Inject lateinit var stateStore: PlaybackEventListener

    @Inject lateinit var context: Context

    init {
        // Injects on construction, before any callback can touch the lateinit fields.
        DocumentViewHolder.component().inject(this)
    }

    /**
     * Window, period and session state are ignored. Every acquire is reported as Widevine.
     */
    override fun onDrmSessionAcquired(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        state: Int
    ) {
        stateStore.onEventReceived(LicenseAcquiredAction(CacheCallback.WIDEVINE))
    }

    override fun onDrmSessionReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        stateStore.onEventReceived(LicenseReleasedAction.instance)
    }
}
