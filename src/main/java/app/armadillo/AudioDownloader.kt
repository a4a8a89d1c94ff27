/*
 * Drives audiobook downloads and offline DRM licenses through a download manager and a DRM
 * manager. Each public operation runs as a coroutine in the injected scope, with ExceptionHandler
 * turning any failure into an ErrorAction on stateModifier. When a download is requested, a
 * DownloadHelper is prepared from the audiobook source, and its callback turns the prepared helper
 * into a DownloadRequest handed to the download service. pause and init only forward to
 * downloadTracker.
 */
package app.armadillo

import android.content.Context
import app.actions.ErrorAction
import app.compat.isForegroundServiceStartNotAllowed
import app.di.context.OfflineDrmManager
import app.exceptions.ArmadilloException
import app.exceptions.ArmadilloInterruptedException
import app.exceptions.DownloadError
import app.exceptions.DownloadIdException
import app.exceptions.WrappedException
import app.extensions.encodeDownloadData
import app.extensions.parseUri
import app.media2.MediaBrowserProvider as DownloadHeadersStore
import app.media2.PlaybackEventListener
import app.media2.isForegroundServiceRestricted
import app.audio.download.getArmadilloUserAgent
import app.playback.Audiobook
import app.player.createRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * downloadService is treated as a DownloadService subclass when downloads are sent to it.
 */
class AudioDownloader(
    private val context: Context,
    private val downloadHeadersStore: DownloadHeadersStore,
    private val downloadService: Class<*>,
    private val downloadManager: DownloadManager,
    private val downloadTracker: DownloadSource,
    private val stateModifier: PlaybackEventListener,
    private val offlineDrmManager: OfflineDrmManager,
    private val scope: CoroutineScope,
) : DownloadController {

    /**
     * One shared handler is attached to the outer coroutine of each launched operation, so errors
     * thrown in nested launches also reach it.
     */
    private val exceptionHandler = ExceptionHandler()

    /**
     * Any non-empty header map is stored under the key the store gives for the URL, but only when
     * that key is not null, and is also set on the HTTP data source.
     */
    private fun createDownloadHelper(id: String, context: Context, request: Audiobook.DownloadSource): DownloadHelper {
        val uri = request.url.parseUri()
        val renderersFactory = createRenderersFactory(context)
        val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(context.getArmadilloUserAgent())
        if (!request.headers.isEmpty()) {
            val key = downloadHeadersStore.keyFor(request.url)
            if (key != null) {
                downloadHeadersStore.storeHeaders(key, request.headers)
            }
            // Headers with null values are dropped, so {"A" to "1", "B" to null} becomes {"A":
            // "1"}.
            dataSourceFactory.setDefaultRequestProperties(request.headers.mapNotNull { (name, value) -> value?.let { name to it } }.toMap())
        }
        val mediaItem = MediaItem.Builder().setUri(uri).setMediaId(id).build()
        // Only the content types 0, 2 and 4 can be downloaded
        return when (val type = Util.inferContentType(uri)) {
            // For these two types the helper gets the renderers and a data source wrapping the
            // header-carrying HTTP factory.
            0, 2 -> DownloadHelper.forMediaItem(context, mediaItem, renderersFactory, DefaultDataSource.Factory(context, dataSourceFactory))
            // This branch uses neither the renderers nor the header-carrying data source.
            4 -> DownloadHelper.forMediaItem(context, mediaItem)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Sends the request to the service with the foreground flag set to true.
     */
    private fun startDownloadService(context: Context, request: DownloadRequest) {
        @Suppress("UNCHECKED_CAST")
        DownloadService.sendAddDownload(context, downloadService as Class<out DownloadService>, request, true)
    }

    /**
     * An ArmadilloInterruptedException from the license download is swallowed. Other exceptions go
     * to exceptionHandler.
     */
    override fun start(id: String, request: Audiobook.DownloadSource) {
        scope.launch(exceptionHandler) {
            try {
                offlineDrmManager.downloadOfflineLicense(id, request)
            } catch (e: ArmadilloInterruptedException) {
                //no-op
            }
        }
    }

    /**
     * Removes the stored download and restores the offline license in two sibling coroutines.
     * Under a plain parent Job, a failure in one cancels the other.
     */
    override fun add(audioPlayable: Audiobook) {
        scope.launch(exceptionHandler) {
            launch {
                downloadManager.removeDownload(audioPlayable.id.toString())
            }

            launch {
                offlineDrmManager.restoreOfflineLicense(audioPlayable.id.toString(), audioPlayable.source)
            }
        }
    }

    /**
     * Downloads the offline license and, in parallel, prepares the media so a download request can
     * be built.
     */
    override fun remove(audioPlayable: Audiobook) {
        scope.launch(exceptionHandler) {
            launch {
                offlineDrmManager.downloadOfflineLicense(audioPlayable.id.toString(), audioPlayable.source)
            }

            launch {
                createDownloadHelper(
                    audioPlayable.id.toString(),
                    context,
                    audioPlayable.source,
                ).prepare(
                    object : DownloadHelper.Callback {
                        override fun onPrepared(helper: DownloadHelper) {
                            // The encoded id becomes the request's data, and the request id is
                            // replaced by the plain id string.
                            val request = helper.getDownloadRequest(encodeDownloadData(audioPlayable.id))
                                .copyWithId(audioPlayable.id.toString())
                            try {
                                startDownloadService(context, request)
                            } catch (e: Exception) {
                                // When the foreground-service start is refused under restrictions,
                                // the error carries the audiobook id. Any other start failure is
                                // reported as a generic DownloadError.
                                if (isForegroundServiceRestricted() && isForegroundServiceStartNotAllowed(e)) {
                                    stateModifier.onEventReceived(ErrorAction(DownloadIdException(audioPlayable.id, e)))
                                } else {
                                    stateModifier.onEventReceived(ErrorAction(DownloadError(e, "Can't prepare download.")))
                                }
                            }
                        }

                        // Preparation IO failures are reported directly through stateModifier, not
                        // through exceptionHandler.
                        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                            val exception = DownloadError(e, "Can't report download error.")
                            stateModifier.onEventReceived(ErrorAction(exception))
                        }
                    },
                )
            }
        }
    }

    override fun pause() {
        downloadTracker.pause()
    }

    override fun init() {
        downloadTracker.init()
    }

    /**
     * Passes ArmadilloException instances through unchanged and wraps every other Throwable in
     * WrappedException.
     */
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val error = exception as? ArmadilloException ?: WrappedException(exception)
            stateModifier.onEventReceived(ErrorAction(error))
        }
    }
}
