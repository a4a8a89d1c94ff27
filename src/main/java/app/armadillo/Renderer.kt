/*
 * init must be called once to register the listener; nothing is reported before that. The listener
 * forwards each change as an action and starts the progress loop on the main dispatcher when a
 * download begins. The loop ends by itself once nothing is downloading, so the listener starts it
 * again on the next download.
 */
package app.armadillo

import app.actions.UpdateDownloadAction
import app.media2.PlaybackEventListener
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tracks the download engine's downloads: each change, and once a second the progress of the
 * running ones, goes to the player's state as an UpdateDownloadAction (TestableDownloadState's
 * status; a queued download has none).
 */
class Renderer(
    private val scope: CoroutineScope,
    private val downloadManager: DownloadManager,
    private val stateModifier: PlaybackEventListener,
) : DownloadSource {

    /**
     * Checked before a launch so that a new loop starts only when the previous one is no longer
     * active.
     */
    private var progressJob: Job? = null

    override fun init() {
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
                TestableDownloadState(download).toDownloadStatus()?.let { stateModifier.onEventReceived(UpdateDownloadAction(it)) }
                if (download.state == Download.STATE_DOWNLOADING && progressJob?.isActive != true) {
                    progressJob = scope.launch(Dispatchers.Main) { pollProgress() }
                }
            }
        })
    }

    private suspend fun pollProgress() {
        while (true) {
            val running = downloadManager.currentDownloads.filter { it.state == Download.STATE_DOWNLOADING }
            // Returning here completes the job, which lets the listener launch a fresh loop later.
            if (running.isEmpty()) return
            running.forEach { download -> TestableDownloadState(download).toDownloadStatus()?.let { stateModifier.onEventReceived(UpdateDownloadAction(it)) } }
            delay(1000)
        }
    }

    /**
     * Matches on the custom cache key, or the URI string when there is none: a request with no
     * custom key and URI "a/b" matches only key "a/b".
     */
    override fun getDownload(id: String, key: String): Download? =
        downloadManager.downloadIndex.getDownload(id)?.takeIf { (it.request.customCacheKey ?: it.request.uri.toString()) == key }

    override fun pause() {
        downloadManager.pauseDownloads()
    }
}
