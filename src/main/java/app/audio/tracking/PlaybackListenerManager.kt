/*
 * When setUp runs, each supplied PlayerListener is registered with the MediaBrowserController
 * through setOptions, but only for the PREMIUM brand flavor. Any other flavor logs an error and
 * registers none.
 */
package app.audio.tracking

import app.injection2.Log
import app.media2.MediaBrowserController
import com.solvirel.app.build.BuildConfig
import playback.PlayerListener

/**
 * Adds listeners to Armadillo
 */
class PlaybackListenerManager(
        private val armadilloPlayer: MediaBrowserController,
        vararg listeners: PlayerListener
) : ListenerSetup {

    /**
     * The vararg array is copied into a list once, so each setUp registers the same listeners in
     * constructor order.
     */
    private val listeners = listeners.toList()

    override fun setUp() {
        if (BuildConfig.brandFlavor != BuildConfig.BrandFlavor.PREMIUM) {
            Log.error("Audioplayer only supported on Everand")
            return
        }

        Log.infoWithTag("PlaybackListenerManager", "Setting up ${listeners.size} ActionListeners for Audio Player.")
        listeners.forEach {
            armadilloPlayer.setOptions(it)
        }
    }
}
