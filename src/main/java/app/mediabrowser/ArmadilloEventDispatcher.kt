/*
 * Passes audiobook player events on to every handler item held by EmptyPlanHolder's instance. A
 * DRM alert becomes a DRM download error on each handler, and a cleared notification calls onStart
 * on each. The handlers are wired once, at construction, to one shared connection listener that
 * only writes log lines.
 */
package app.mediabrowser

import app.audioplayer2.DrmAlertMessage
import app.injection2.Log
import com.solvirel.app.SolvirelApp
import com.solvirel.app.audiobooks.armadillo.AudiobookEventListener

class ArmadilloEventDispatcher() : AudiobookEventListener {

    companion object {
        private const val TAG = "MediaBrowserArmadillo"
    }

    private val connectionListener = ArmadilloConnectionListener()
    /**
     * Each handler gets the shared listener and the application instance here, before any event
     * can reach it.
     */
    private val handlers = EmptyPlanHolder.INSTANCE.get().items.onEach {
        it.onListener(connectionListener)
        SolvirelApp.getInstance().let(it::onContext)
    }

    override var playbackState: Int = 1000

    override fun onNotificationMessage(message: DrmAlertMessage) {
        handlers.forEach {
            it.onError(DownloadErrorHandler.DownloadError.DRM)
        }
    }

    /** The browser shows no end-of-book notification, so there is nothing to clear. */
    override fun clearEndOfBookNotification() = Unit

    override fun onNotificationCleared() {
        handlers.forEach {
            it.onStart()
        }
    }

    class ArmadilloConnectionListener : ProgressListener {
        override fun onProgress(progress: Int) {
            Log.debugWithTag(TAG, "Armadillo is disconnected")
        }

        override fun onFinished() {
            Log.debugWithTag(TAG, "Armadillo is connected")
        }
    }
}
