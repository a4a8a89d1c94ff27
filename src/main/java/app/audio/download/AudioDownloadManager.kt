/*
 * Tracks audio downloads made through a media3 DownloadManager and publishes them as a list of
 * AudioDownloadState through playerState, keyed internally by document id. At construction it
 * loads stored downloads from the download index, resumes pending downloads and registers a
 * listener. From then on, listener callbacks and a 500 ms polling loop keep the map and flow in
 * step. Downloads start from seekTo, which prepares a DownloadHelper and hands the request to a
 * download service. Removal goes through skipToChapter, which deletes the download and releases
 * any offline Widevine license saved for that id.
 */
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
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.DefaultAudioOffloadSupportProvider
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.solvirel.controller.audioplayer.EverandAudioDownloadService
import java.io.IOException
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

class AudioDownloadManager(
    private val application: Application,
    private val defaultDispatcher: CoroutineContext,
    private val ioDispatcher: CoroutineContext,
    private val downloadManager: DownloadManager,
    private val widevineDrmLicenseManager: WidevineLicenseManager,
    private val encryptionStore: AudioEncryptionStore,
) : PlaybackEngine {
    /**
     * Starts as a plain SupervisorJob, so the first cancel in startPollingLoop is harmless;
     * afterwards it holds the polling coroutine, which onDownloadChanged cancels once no current
     * download is still running.
     */
    private var downloadJob: Job = SupervisorJob()
    private val downloadsState = MutableStateFlow<List<AudioDownloadState>>(emptyList())
    override val playerState = downloadsState.asStateFlow()

    /**
     * Defaults to a no-op, so errors reported before a caller sets this are dropped.
     */
    override var errorListener: (PlayerError) -> Unit = { }

    /**
     * Catches uncaught exceptions from the coroutine launched in onDownloadChanged and reports
     * them as UnknownDownloadError.
     */
    private val downloadExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorListener(PlayerError.UnknownDownloadError(throwable))
        Log.errorWithThrowable(TAG,
            "Error while accessing downloadManager during download",
            throwable
        )
    }

    /**
     * Catches uncaught exceptions from the index load in init and from refreshDownloadsAsync and
     * reports them as GetDownloadsFailed.
     */
    private val fetchExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorListener(PlayerError.GetDownloadsFailed(throwable))
        Log.errorWithThrowable(TAG,
            "Error while accessing downloadManager during fetch",
            throwable
        )
    }

    /**
     * Source of truth for playerState: each write here is followed by publishing a snapshot of the
     * values, so collectors see a fresh list rather than the mutable map.
     */
    private val downloadsById = mutableMapOf<Int, AudioDownloadState>()

    private val downloadListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(scheduler: DownloadManager, download: Download, e: Exception?) {
            Log.debugWithTag(TAG, "Document with id ${download.request.id} status changed to ${stateToString(download.state)}")

            // 4: failed state
            if (download.state == Download.STATE_FAILED) {
                // The coroutine below then stores a new record for this id, with status NONE,
                // because toRecord maps state 4 to NONE unless its data fails to deserialize.
                removeFromMap(download)
                errorListener(PlayerError.DownloadFailed(e ?: Exception("Unknown")))
            }

            CoroutineScope(ioDispatcher + downloadExceptionHandler).launch {
                download.toRecord()?.let { record ->
                    downloadsById[record.docId] = record
                    downloadsState.value = downloadsById.values.toList()
                }

                // Cancel new download job when all current downloads are complete.
                val allComplete = scheduler.currentDownloads.all { download ->
                    download.isTerminalState
                }
                // An empty currentDownloads list also makes all() true, so the polling loop stops
                // when nothing is active.
                if (allComplete) downloadJob.cancel()
            }
        }

        override fun onDownloadRemoved(scheduler: DownloadManager, download: Download) {
            Log.debugWithTag(TAG, "Removed ${download.request.id} from downloaded documents")
            // The request id is the docId string set through copyWithId, which is how
            // removeFromMap recovers the map key.
            removeFromMap(download)
        }

        override fun onWaitingForRequirementsChanged(scheduler: DownloadManager, isWaitingForRequirements: Boolean) {
            // The requirement change itself is not stored; it only triggers a refresh so progress
            // and state changes while waiting are picked up.
            refreshDownloadsAsync(scheduler)
        }
    }

    init {
        // Loads asynchronously, so resumeDownloads and addListener below run before the index has
        // been read, and listener updates can land in the map first.
        CoroutineScope(ioDispatcher + fetchExceptionHandler).launch {
            downloadManager.downloadIndex
                .getDownloads(*QUERY_STATES)
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        // Only downloads in QUERY_STATES are returned, so stopped, failed and
                        // removing downloads are not restored at startup.
                        val download = cursor.download

                        download.toRecord()?.let { record ->
                            downloadsById[record.docId] = record
                        }
                    }

                    // Published once after the whole cursor is read, not per row.
                    downloadsState.value = downloadsById.values.toList()

                    Log.debugWithTag(TAG, "Downloads Found: ${downloadsById.size} and Downloads are: ${downloadsById.values}")
                }
        }

        downloadManager.resumeDownloads()
        downloadManager.addListener(downloadListener)
        Log.debugWithTag(TAG, "AudioDownloadManager initialized")
    }

    /**
     * Used only for logging; the numbers match the media3 Download.STATE_* constants, and unlisted
     * values such as 6 log as UNKNOWN_STATE.
     */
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
     * Cancelling first keeps at most one polling loop per manager, even when several downloads are
     * started in a row.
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
     * Only upserts: downloads missing from currentDownloads keep their last record until
     * onDownloadRemoved or a failure removes them.
     */
    private fun refreshDownloadsAsync(scheduler: DownloadManager) {
        CoroutineScope(ioDispatcher + fetchExceptionHandler).launch {
            for (download: Download in scheduler.currentDownloads) {
                download.toRecord()?.let { record ->
                    downloadsById[record.docId] = record
                }
            }

            downloadsState.value = downloadsById.values.toList()

            Log.debugWithTag(TAG, "Refreshed downloads and documents downloaded are:\n ${downloadsById.values}")
        }
    }

    /**
     * Returns null when request.data cannot be deserialized or cast to AudioDownloadData, so such
     * downloads never appear in the published list.
     */
    private fun Download.toRecord(): AudioDownloadState? {
        return try {
            val data = deserialize(request.data) as AudioDownloadData
            // 0: queued, 2: downloading, 3: completed
            val downloadStatus = when (state) {
                // Any other state, including stopped, failed, removing and restarting, becomes
                // NONE.
                3 -> DownloadStatus.COMPLETED
                2 -> DownloadStatus.IN_PROGRESS
                0 -> DownloadStatus.QUEUED
                else -> DownloadStatus.NONE
            }

            AudioDownloadState(
                docId = data.docId,
                permanentDownloadStage = downloadStatus,
                currentDownloadStage = downloadStatus,

                percentDownloaded = percentDownloaded,
                currentProgressPercent = percentDownloaded,

                completeDownloadTime = when (state) {
                    // Measured at the time the record is built, not when the download finished, so
                    // it grows on each refresh; e.g. a start of 1_000 ms and a refresh at 61_000
                    // ms gives 60_000.
                    3 -> System.currentTimeMillis() - data.downloadStartInMillis
                    else -> null
                }
            )
        } catch (exception: Exception) {
            null
        }
    }

    private fun removeFromMap(download: Download) {
        // A non-numeric request id leaves the map unchanged, but the current list is still
        // republished.
        download.request.id.toIntOrNull()?.let { docId ->
            downloadsById.remove(docId)
        }

        downloadsState.value = downloadsById.values.toList()
    }

    /**
     * StateFlow.first() returns the current value without waiting, so this is a snapshot check
     * that the id has a COMPLETED record; an unknown id yields false.
     */
    override suspend fun loadChapter(chapterId: Int): Boolean =
        downloadsState.first().firstOrNull {
            it.docId == chapterId
        }?.permanentDownloadStage == DownloadStatus.COMPLETED

    /**
     * The time argument is passed on and stored as fileSize in AudioDownloadData. Exceptions
     * thrown while setting up the download are reported here; errors during preparation arrive
     * through onPrepareError instead.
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
     * The map entry is dropped immediately, but playerState is only updated when the manager later
     * reports onDownloadRemoved.
     */
    override fun skipToChapter(chapterId: Int) {
        downloadsById.remove(chapterId)
        downloadManager.removeDownload("$chapterId")
        restoreLicense(chapterId)
    }

    /**
     * Does nothing when no DRM info is saved for the id. The saved entry is removed from the store
     * before the license release request is made, so a failed release still clears it.
     */
    private fun restoreLicense(docId: Int) {
        val saved = encryptionStore.getDrmInfo(docId) ?: return
        encryptionStore.removeDrmInfo(docId)

        val headers = saved.widevineHeaders
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(application.getArmadilloUserAgent())
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(headers)

        // The helper is released right after the license release so its DRM resources are not
        // kept.
        OfflineLicenseHelper.newWidevineInstance(saved.licenseServerUrl, dataSourceFactory, DrmSessionEventListener.EventDispatcher()).apply {
            releaseLicense(saved.license)
            release()
        }
    }

    /**
     * Only the handler and audio listener are used; the video, text and metadata outputs are
     * ignored because the factory builds audio renderers only.
     */
    private fun createRendererFactory(): RenderersFactory = RenderersFactory { handler, _, audioListener, _, _ ->
        buildRenderers(handler, audioListener)
    }

    private fun buildRenderers(
        handler: Handler,
        audioListener: AudioRendererEventListener,
    ): Array<Renderer> {
        // DownloadHelper uses the renderers' capabilities to choose which tracks to download, so
        // this sink setup affects which audio formats are accepted.
        val audioSink = DefaultAudioSink.Builder(application)
            .setAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain())
            .setEnableFloatOutput(false)
            .setEnableAudioTrackPlaybackParams(true)
            .setAudioOffloadSupportProvider(
                DefaultAudioOffloadSupportProvider()
            )
            .build()

        return arrayOf(
            MediaCodecAudioRenderer(
                application,
                MediaCodecSelector.DEFAULT,
                handler,
                audioListener,
                audioSink
            ),
        )
    }

    private fun downloadRemoteAudio(request: AudioRequest.Audiobook, fileSize: Long) {
        // The playlist token is sent as the Authorization header on every HTTP request and is also
        // saved in the download data.
        val headers = mapOf("Authorization" to request.solvirelPlaylistToken)
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(application.getArmadilloUserAgent())
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(headers)

        // The license fetch runs in parallel and is not awaited, so preparation and the download
        // request can go ahead before it completes.
        if (request.hasWidevineDrm) CoroutineScope(defaultDispatcher).launch {
            widevineDrmLicenseManager.fetchLicense(request)
        }

        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(request.playlistUrl))
            .build()
        val downloadHelper = DownloadHelper.forMediaItem(
            mediaItem,
            DefaultTrackSelector.Parameters.Builder(application).build(),
            createRendererFactory(),
            DefaultDataSource.Factory(application, dataSourceFactory)
        )

        downloadHelper.prepare(
            object : DownloadHelper.Callback {
                override fun onPrepared(downloadHelper: DownloadHelper) {
                    downloadHelper.getDownloadRequest(
                        serialize(
                            AudioDownloadData(
                                docId = request.docId,
                                headers = headers,
                                fileSize = fileSize,
                                downloadStartInMillis = System.currentTimeMillis()
                            )
                        )
                    ).copyWithId("${request.docId}").also { downloadRequest ->
                        DownloadService.sendAddDownload(
                            application,
                            EverandAudioDownloadService::class.java,
                            downloadRequest,
                            true
                        )

                        // Started only after the request is sent, so progress is polled while the
                        // service runs the download.
                        startPollingLoop()
                    }
                }

                override fun onPrepareError(downloadHelper: DownloadHelper, e: IOException) {
                    errorListener(PlayerError.DownloadFailedToStart(e))
                }
            }
        )
    }

    /**
     * Uses the default data source, with no auth headers and no DRM license fetch, unlike
     * downloadRemoteAudio.
     */
    private fun downloadLocalAudio(request: AudioRequest.Podcast, fileSize: Long) {
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(request.playlistUrl))
            .build()
        val downloadHelper = DownloadHelper.forMediaItem(
            application,
            mediaItem
        )

        downloadHelper.prepare(
            object : DownloadHelper.Callback {
                override fun onPrepared(downloadHelper: DownloadHelper) {
                    downloadHelper.getDownloadRequest(
                        serialize(
                            AudioDownloadData(
                                docId = request.docId,
                                headers = mapOf(),
                                fileSize = fileSize,
                                downloadStartInMillis = System.currentTimeMillis()
                            )
                        )
                    ).copyWithId("${request.docId}").also { downloadRequest ->
                        DownloadService.sendAddDownload(
                            application,
                            EverandAudioDownloadService::class.java,
                            downloadRequest,
                            true
                        )

                        // Restarts the single shared polling loop, the same as the remote path.
                        startPollingLoop()
                    }
                }

                override fun onPrepareError(downloadHelper: DownloadHelper, e: IOException) {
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
