package app.armadillo

import F6.m0_2
import F7.Q_2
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
import app.media2.Constants
import app.media2.DownloadHeadersStore
import app.media2.PlaybackEventListener
import app.media2.isForegroundServiceRestricted
import app.playback.Audiobook
import app.player.createRenderersFactory
import g7.m_2
import g7.r_2
import g7.u_2
import g7.v_2
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AudioDownloader(
    private val context: Context,
    private val downloadHeadersStore: DownloadHeadersStore,
    private val downloadService: Class<*>,
    private val downloadManager: r_2,
    private val downloadTracker: DownloadSource,
    private val stateModifier: PlaybackEventListener,
    private val offlineDrmManager: OfflineDrmManager,
    private val scope: CoroutineScope,
) : DownloadController {

    /**
     * One handler is shared by every launch here. A failure in a nested launch cancels its sibling
     * and surfaces at the outer launch, where this handler reports it.
     */
    private val exceptionHandler = ExceptionHandler()

    private fun createDownloadHelper(id: String, context: Context, request: Audiobook.DownloadSource): m_2 {
        val uri = request.url.parseUri()
        val renderersFactory = createRenderersFactory(context)
        val dataSourceFactory = C7.v_2.b_2().g(Constants.getUserAgent(context))
        if (!request.headers.isEmpty()) {
            val key = downloadHeadersStore.keyForUrl(request.url)
            // Headers are persisted only when the store yields a key for this URL. They are still
            // applied to this data source either way.
            if (key != null) {
                downloadHeadersStore.storeHeaders(key, request.headers)
            }
            dataSourceFactory.e(request.headers)
        }
        // The media item id is the audiobook id string, the same id given to the download request
        // below.
        val mediaItem = m0_2.c_2().j(uri).e(id).a()
        // Only the content types 0, 2 and 4 can be downloaded
        return when (val type = Q_2.l0(uri)) {
            0, 2 -> m_2.n(context, mediaItem, renderersFactory, C7.u_2.a_2(context, dataSourceFactory))
            4 -> m_2.m(context, mediaItem)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun startDownloadService(context: Context, request: u_2) {
        v_2.v(context, downloadService, request, true)
    }

    override fun start(id: String, request: Audiobook.DownloadSource) {
        scope.launch(exceptionHandler) {
            try {
                offlineDrmManager.downloadOfflineLicense(id, request)
            } catch (e: ArmadilloInterruptedException) {
                //no-op
            }
        }
    }

    override fun add(audioPlayable: Audiobook) {
        scope.launch(exceptionHandler) {
            launch {
                downloadManager.v(audioPlayable.id.toString())
            }

            launch {
                offlineDrmManager.restoreOfflineLicense(audioPlayable.id.toString(), audioPlayable.downloadSource)
            }
        }
    }

    override fun remove(audioPlayable: Audiobook) {
        scope.launch(exceptionHandler) {
            launch {
                offlineDrmManager.downloadOfflineLicense(audioPlayable.id.toString(), audioPlayable.downloadSource)
            }

            launch {
                createDownloadHelper(
                    audioPlayable.id.toString(),
                    context,
                    audioPlayable.downloadSource,
                ).A(
                    object : m_2.c_2 {
                        override fun a(helper: m_2) {
                            // The request data carries the encoded audiobook id, and the request
                            // id is the plain id string.
                            val request = helper.q(encodeDownloadData(audioPlayable.id))
                                .a(audioPlayable.id.toString())
                            // Start failures are caught and reported here instead of being thrown
                            // out of the callback.
                            try {
                                startDownloadService(context, request)
                            } catch (e: Exception) {
                                // On restricted platforms, a refused foreground-service start is
                                // reported with the audiobook id. Every other start failure
                                // becomes a generic download error.
                                if (isForegroundServiceRestricted() && isForegroundServiceStartNotAllowed(e)) {
                                    stateModifier.onEventReceived(ErrorAction(DownloadIdException(audioPlayable.id, e)))
                                } else {
                                    stateModifier.onEventReceived(ErrorAction(DownloadError(e, "Can't prepare download.")))
                                }
                            }
                        }

                        override fun b(helper: m_2, e: IOException) {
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

    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Errors already of the app's own exception type are reported unchanged. Any other
            // throwable is wrapped first, so the listener always gets an ErrorAction.
            val error = exception as? ArmadilloException ?: WrappedException(exception)
            stateModifier.onEventReceived(ErrorAction(error))
        }
    }
}
