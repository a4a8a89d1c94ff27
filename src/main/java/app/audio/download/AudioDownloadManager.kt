package app.audio.download

import android.app.Application
import android.net.Uri
import android.os.Handler
import app.audio.AudioEncryptionStore
import app.audio.WidevineLicenseManager
import app.audio3.AudioDownloadData
import app.audio3.AudioDownloadState
import app.audio3.AudioRequest
import app.audio3.DownloadStatus
import app.audio3.PlaybackEngine
import app.audio3.PlayerError
import app.injection2.Log
import b2.A_2
import C2.n_2
import com.solvirel.controller.audioplayer.EverandAudioDownloadService
import h2.t_2
import java.io.IOException
import k2.a1_2
import k2.e1_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import m2.D_2
import m2.M_2
import m2.W_2
import m2.x_2
import q2.T_2
import v2.w_2
import x2.c_2
import x2.l_2
import x2.q_2
import x2.u_2

/**
 * Tracks downloads by document id and publishes them as playerState; download outcomes and
 * failures go to errorListener rather than being thrown.
 */
class AudioDownloadManager(
    private val application: Application,
    private val defaultDispatcher: CoroutineContext,
    private val ioDispatcher: CoroutineContext,
    private val downloadManager: q_2,
    private val widevineDrmLicenseManager: WidevineLicenseManager,
    private val encryptionStore: AudioEncryptionStore,
) : PlaybackEngine {
    /**
     * Starts as an idle SupervisorJob so that cancel() in startPollingLoop and in the listener is
     * valid before any polling loop exists.
     */
    private var downloadJob: Job = SupervisorJob()
    private val downloadsState = MutableStateFlow<List<AudioDownloadState>>(emptyList())
    override val playerState = downloadsState.asStateFlow()

    override var errorListener: (PlayerError) -> Unit = { }

    private val downloadExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorListener(PlayerError.UnknownDownloadError(throwable))
        Log.errorWithThrowable(TAG,
            message = "Error while accessing downloadManager during download",
            exception = throwable
        )
    }

    private val fetchExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorListener(PlayerError.GetDownloadsFailed(throwable))
        Log.errorWithThrowable(TAG,
            message = "Error while accessing downloadManager during fetch",
            exception = throwable
        )
    }

    private val downloadsById = mutableMapOf<Int, AudioDownloadState>()

    private val downloadListener = object : q_2.d_2 {
        override fun d(scheduler: q_2, download: c_2, e: Exception?) {
            Log.debugWithTag(TAG, "Document with id ${download.a.a} status changed to ${stateToString(download.b)}")

            // 4: failed state
            if (download.b == 4) {
                removeFromMap(download)
                errorListener(PlayerError.DownloadFailed(e ?: Exception("Unknown")))
            }

            CoroutineScope(ioDispatcher + downloadExceptionHandler).launch {
                download.toRecord()?.let { record ->
                    downloadsById[record.docId] = record
                    downloadsState.value = downloadsById.values.toList()
                }

                // Cancel new download job when all current downloads are complete.
                val allComplete = scheduler.e().all { download ->
                    download.c()
                }
                if (allComplete) downloadJob.cancel()
            }
        }

        override fun c(scheduler: q_2, download: c_2) {
            Log.debugWithTag(TAG, "Removed ${download.a.a} from downloaded documents")
            removeFromMap(download)
        }

        // Any change in requirements triggers a single refresh, independent of the polling loop.
        override fun e(scheduler: q_2, isWaitingForRequirements: Boolean) {
            refreshDownloadsAsync(scheduler)
        }
    }

    /**
     * The stored-download query runs in the background, and the listener is registered without
     * waiting for it. The cursor is closed by use() even when reading throws, and the error
     * reaches fetchExceptionHandler.
     */
    init {
        CoroutineScope(ioDispatcher + fetchExceptionHandler).launch {
            downloadManager.f()
                .d(*QUERY_STATES)
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        val download = cursor.h()

                        download.toRecord()?.let { record ->
                            downloadsById[record.docId] = record
                        }
                    }

                    downloadsState.value = downloadsById.values.toList()

                    Log.debugWithTag(TAG, "Downloads Found: ${downloadsById.size} and Downloads are: ${downloadsById.values}")
                }
        }

        downloadManager.w()
        downloadManager.d(downloadListener)
        Log.debugWithTag(TAG, "AudioDownloadManager initialized")
    }

    private fun stateToString(state: Int): String = when (state) {
        0 -> "STATE_QUEUED"
        1 -> "STATE_STOPPED"
        2 -> "STATE_DOWNLOADING"
        3 -> "STATE_COMPLETED"
        4 -> "STATE_FAILED"
        5 -> "STATE_REMOVING"
        7 -> "STATE_RESTARTING"
        else -> "UNKNOWN_STATE"
    }

    /**
     * Cancelling first keeps at most one loop running. The loop refreshes every 500 ms until the
     * listener sees every download report true from c().
     */
    private fun startPollingLoop() {
        downloadJob.cancel()

        downloadJob = CoroutineScope(defaultDispatcher).launch {
            while (true) {
                refreshDownloadsAsync(downloadManager)
                delay(500L)
            }
        }
    }

    /**
     * Entries are only added or overwritten here. An id the scheduler no longer reports stays in
     * the map until removeFromMap or skipToChapter drops it.
     */
    private fun refreshDownloadsAsync(scheduler: q_2) {
        CoroutineScope(ioDispatcher + fetchExceptionHandler).launch {
            for (download: c_2 in scheduler.e()) {
                download.toRecord()?.let { record ->
                    downloadsById[record.docId] = record
                }
            }

            downloadsState.value = downloadsById.values.toList()

            Log.debugWithTag(TAG, "Refreshed downloads and documents downloaded are:\n ${downloadsById.values}")
        }
    }

    /**
     * Returns null on any exception, such as data that does not deserialize to AudioDownloadData,
     * so that download is skipped. Stopped, failed, removing and restarting states all become
     * NONE, and the permanent and current stages are always equal.
     */
    private fun c_2.toRecord(): AudioDownloadState? {
        return try {
            val data = ObjectSerializer.deserialize(a.g) as AudioDownloadData
            // 0: queued, 2: downloading, 3: completed
            val downloadStatus = when (b) {
                3 -> DownloadStatus.COMPLETED
                2 -> DownloadStatus.IN_PROGRESS
                0 -> DownloadStatus.QUEUED
                else -> DownloadStatus.NONE
            }

            AudioDownloadState(
                docId = data.docId,
                permanentDownloadStage = downloadStatus,
                currentDownloadStage = downloadStatus,

                percentDownloaded = b(),
                currentProgressPercent = b(),

                completeDownloadTime = when (b) {
                    // This is recomputed on every refresh. For example, a start at 1,000,000 ms
                    // and a refresh at 1,090,000 ms gives 90,000.
                    3 -> System.currentTimeMillis() - data.downloadStartInMillis
                    else -> null
                }
            )
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * A non-numeric id removes nothing, but the state is still republished.
     */
    private fun removeFromMap(download: c_2) {
        download.a.a.toIntOrNull()?.let { docId ->
            downloadsById.remove(docId)
        }

        downloadsState.value = downloadsById.values.toList()
    }

    /**
     * first() returns the current list at once. The result is true only when a record for this id
     * exists and is COMPLETED.
     */
    override suspend fun loadChapter(chapterId: Int): Boolean =
        downloadsState.first().firstOrNull {
            it.docId == chapterId
        }?.permanentDownloadStage == DownloadStatus.COMPLETED

    /**
     * Request types other than Audiobook and Podcast are ignored. Exceptions thrown while the
     * download is being set up are reported as UnknownDownloadError.
     */
    override fun seekTo(request: AudioRequest, timeInMillis: Long) {
        try {
            when (request) {
                is AudioRequest.Audiobook -> downloadRemoteAudio(request, timeInMillis)
                is AudioRequest.Podcast -> downloadLocalAudio(request, timeInMillis)
                else -> {}
            }
        } catch (exception: Exception) {
            errorListener(PlayerError.UnknownDownloadError(exception))
        }
    }

    /**
     * downloadsState is not republished here. The scheduler is addressed by the same docId string
     * used when the request was built.
     */
    override fun skipToChapter(chapterId: Int) {
        downloadsById.remove(chapterId)
        downloadManager.v("$chapterId")
        restoreLicense(chapterId)
    }

    /**
     * Saved DRM info is removed before the license call, so each saved entry is used at most once.
     * With nothing saved, the method returns early.
     */
    private fun restoreLicense(docId: Int) {
        val saved = encryptionStore.getDrmInfo(docId) ?: return
        encryptionStore.removeDrmInfo(docId)

        val headers = saved.widevineHeaders
        val dataSourceFactory = t_2.b_2()
            .f(ObjectSerializer.getUserAgent(application))
            .c(true)
            .d(headers)

        T_2.p(saved.licenseServerUrl, dataSourceFactory, q2.t_2.a_2()).apply {
            t(saved.license)
            s()
        }
    }

    private fun createRendererFactory(): e1_2 = e1_2 { handler, _, audioListener, _, _ ->
        buildRenderers(handler, audioListener)
    }

    private fun buildRenderers(
        handler: Handler,
        audioListener: x_2,
    ): Array<a1_2> {
        val audioSink = M_2.f_2(application)
            .k(M_2.h_2())
            .m(false)
            .l(true)
            .j(
                D_2()
            )
            .i()

        return arrayOf(
            W_2(
                application,
                w_2.a,
                handler,
                audioListener,
                audioSink
            ),
        )
    }

    /**
     * The authorization headers are used for fetching and are also stored in AudioDownloadData.
     * The license fetch runs concurrently and is not awaited before the download starts.
     */
    private fun downloadRemoteAudio(request: AudioRequest.Audiobook, fileSize: Long) {
        val headers = mapOf("Authorization" to request.playlistToken)
        val dataSourceFactory = t_2.b_2()
            .f(ObjectSerializer.getUserAgent(application))
            .c(true)
            .d(headers)

        if (request.hasWidevineDrm) CoroutineScope(defaultDispatcher).launch {
            widevineDrmLicenseManager.fetchLicense(request)
        }

        val mediaItem = A_2.c_2()
            .l(Uri.parse(request.playlistUrl))
            .a()
        val downloadHelper = l_2.k(
            mediaItem,
            n_2.e_2.a_2(application).D(),
            createRendererFactory(),
            h2.s_2.a_2(application, dataSourceFactory)
        )

        downloadHelper.x(
            object : l_2.a_2 {
                // The request id is the docId string, which removeFromMap and skipToChapter rely
                // on. Polling starts only after the request has been handed to the service.
                override fun a(downloadHelper: l_2) {
                    downloadHelper.o(
                        ObjectSerializer.serialize(
                            AudioDownloadData(
                                docId = request.docId,
                                headers = headers,
                                fileSize = fileSize,
                                downloadStartInMillis = System.currentTimeMillis()
                            )
                        )
                    ).a("${request.docId}").also { downloadRequest ->
                        u_2.v(
                            application,
                            EverandAudioDownloadService::class.java,
                            downloadRequest,
                            true
                        )

                        startPollingLoop()
                    }
                }

                // No request is sent and no polling starts on this path.
                override fun b(downloadHelper: l_2, e: IOException) {
                    errorListener(PlayerError.DownloadFailedToStart(e))
                }
            }
        )
    }

    /**
     * No authorization headers are sent here, and an empty map is stored in AudioDownloadData.
     */
    private fun downloadLocalAudio(request: AudioRequest.Podcast, fileSize: Long) {
        val mediaItem = A_2.c_2()
            .l(Uri.parse(request.playlistUrl))
            .a()
        val downloadHelper = l_2.j(
            application,
            mediaItem
        )

        downloadHelper.x(
            object : l_2.a_2 {
                override fun a(downloadHelper: l_2) {
                    downloadHelper.o(
                        ObjectSerializer.serialize(
                            AudioDownloadData(
                                docId = request.docId,
                                headers = mapOf(),
                                fileSize = fileSize,
                                downloadStartInMillis = System.currentTimeMillis()
                            )
                        )
                    ).a("${request.docId}").also { downloadRequest ->
                        u_2.v(
                            application,
                            EverandAudioDownloadService::class.java,
                            downloadRequest,
                            true
                        )

                        startPollingLoop()
                    }
                }

                override fun b(downloadHelper: l_2, e: IOException) {
                    errorListener(PlayerError.DownloadFailedToStart(e))
                }
            }
        )
    }

    companion object {
        private const val TAG = "AudioDownloadManager"

        // Queued, completed and downloading states
        private val QUERY_STATES = intArrayOf(0, 3, 2)
    }
}
