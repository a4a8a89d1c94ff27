/*
 * Drives audiobook downloads through a media player controller and records their outcome in the
 * download storage and the documents database. The two entry points, onDocumentDownloaded and
 * onDocumentFailed, return early unless the brand flavor is PREMIUM. Otherwise they start the
 * player once and hand it an audiobook, either built from a format URL or loaded as a Playable.
 * One subscription to the player's state stream then reports progress for each document still in
 * the downloading list. On completion it resets the attempt count, logs timing analytics and,
 * through the database worker, marks the document offline and drops it from that list.
 * onStatusChanged must set the callback before player states arrive, because errors and
 * completions are forwarded to it.
 */
package com.solvirel.data.download

import app.analytics.SolvirelAnalytics
import android.webkit.MimeTypeMap
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.library.DownloadNotificationManager
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import document.model.Document2
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadSwapEvent
import app.download.DownloadUtils
import downloadstate.OfflineManager
import app.events.postEvent
import io.reactivex.Observable
import app.injection2.Log
import app.media2.MediaBrowserController
import org.greenrobot.eventbus.EventBus
import app.playback.Audiobook
import app.playback.DownloadProgress
import app.playback.PlaybackState
import app.data.sources.IndexedSource
import app.data.sources.Playable
import app.data.sources.PlaybackSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

/*
 * Download engine that runs audiobook downloads through the Armadillo player.
 */
class DownloadConfig(
    private val armadilloPlayer: MediaBrowserController,
    private val downloadStoreHelper: DownloadStateManager,
    private val audiobookSource: IndexedSource,
    private val playlistManager: PlaybackSource,
    private val documentsDbAdapter: DocumentsDbAdapter,
) : DownloadEventHandler {
    /**
     * Fetched once at construction, so this engine reads and writes the same storage object that
     * the state helper's getStores returns.
     */
    private val downloadStore: DownloadStorage = downloadStoreHelper.getStores()
    private val disposables = CompositeDisposable()
    /**
     * Set only through onStatusChanged; as a lateinit property, reading it first, on a player
     * error or a finished download, throws UninitializedPropertyAccessException.
     */
    lateinit var downloadCommunicator: OfflineManager.Callback
        private set

    /**
     * Guards ensureStarted so the state subscription and engine initialization happen at most once
     * per instance.
     */
    private var started = false

    /**
     * Returns null when describeFormat gives a null or empty URL for the docId; otherwise builds
     * an audiobook with no chapters whose source comes from that URL, and a null title throws
     * through the !! operator.
     */
    private fun toAudiobook(document: Document2): Audiobook? {
        val id = document.docId
        val title = document.title
        val url = playlistManager.describeFormat(id)
        return if (url.isNullOrEmpty()) {
            null
        } else {
            Audiobook(
                id,
                title!!,
                source = Audiobook.DownloadSource.fromUrl(url),
                chapters = emptyList(),
            )
        }
    }

    /**
     * Runs when a selected download completes. It clears the attempt count and logs elapsed time from
     * the start time set in setDocumentStateDownloading.
     */
    private fun startDownload(docId: Int, isAccessControlled: Boolean) {
        // The attempt count is cleared before the start time is read, so it is cleared even when
        // no start time exists.
        downloadStore.getIntStore().reset(docId)
        // A null start time skips the analytics call and falls to the fatal log below; the
        // document is still marked downloaded afterwards.
        downloadStore.getLongStore().getLong(docId)?.let { startTime ->
            val url = playlistManager.describeFormat(docId)
            // The file extension and the source label both come from the same describeFormat URL,
            // and the label is passed as null when that URL is null.
            SolvirelAnalytics.DownloadAnalytics.logDownloadTime(
                docId,
                null,
                startTime,
                true,
                "audiobook",
                MimeTypeMap.getFileExtensionFromUrl(url),
                url?.sourceLabel(),
                isAccessControlled
            )
        } ?: run {
            Log.fatalWithTag("ArmadilloDownloadEngine", "unable to retrieve startTime")
        }
        // The database reads and writes in markDownloaded are posted to DatabaseWorker rather than
        // run inside the player state callback.
        DatabaseWorker.post {
            markDownloaded(docId)
        }
    }

    private fun markDownloaded(docId: Int) {
        // A missing row is only logged, so the document stays in the downloading list and no
        // completion callback or notification fires.
        val document: Document2? = documentsDbAdapter.getDocument(docId)
        if (document == null) {
            Log.fatal("Unable to retrieve docId: $docId")
            return
        }
        // Offline state 1 is set on the in-memory document and then written to its database row.
        document.accessLevel = 1
        documentsDbAdapter.setDocumentOfflineState(document, document.accessLevel)
        val eventBus: EventBus = EventBus.getDefault()
        // DownloadCompleteEvent is the type DownloadStateManagerImpl subscribes to on the main
        // thread, where the document is dropped from the queue and downloading list if it is still
        // there.
        eventBus.postEvent(DownloadCompleteEvent(docId, true))
        documentsDbAdapter.updateStringColumn(docId.toLong(), "disk_file_size", document.lastModifiedTime.toString())
        // add3 removes the document from the downloading list, so later player states for this
        // docId are logged as cancelled and ignored.
        downloadStore.getDownloadList().add3(document)
        downloadCommunicator.onComplete()
        DownloadNotificationManager.notifyDownloadComplete(document)
    }

    private fun postDownloadProgress(docId: Int, progress: Int) {
        // The percent is stored as a float keyed by docId, e.g. 42 becomes 42f, before listeners
        // are told through a DownloadSwapEvent.
        downloadStore.getFloatStore().setFloat(docId, progress.toFloat())
        Log.infoWithTag("ArmadilloDownloadEngine", "downloadProgress posted for $docId with progress: $progress")
        val swapEvent = DownloadSwapEvent(docId, progress)
        EventBus.getDefault().postEvent(swapEvent)
    }

    private fun ensureStarted() {
        if (!started) {
            // The subscription is made before the engine is initialized, and both entry points
            // call this before giving the player work.
            subscribeToPlayer()
            armadilloPlayer.initDownloadEngine()
            started = true
        }
    }

    /**
     * Any URL containing "solvirel" anywhere is labelled "solvirel"; all others are labelled
     * "podcast".
     */
    private fun String.sourceLabel(): String = if (this.contains("solvirel")) "solvirel" else "podcast"

    private fun isSupported(): Boolean {
        // Any flavor other than PREMIUM makes both entry points do nothing.
        if (BuildConfig.getBrandFlavor() != BuildConfig.BrandFlavor.PREMIUM) {
            Log.error("Audioplayer only supported on Everand")
            return false
        }
        return true
    }

    private fun subscribeToPlayer() {
        // observeState is cast unchecked to a PlaybackState stream; an element of another type
        // would fail with ClassCastException inside the subscriber.
        @Suppress("UNCHECKED_CAST")
        val observable = armadilloPlayer.observeState() as Observable<PlaybackState>
        disposables.add(observable.subscribe { state ->
            state.error?.run {
                downloadCommunicator.onError(this)
            }

            for (info in state.audiobooks) {
                val progress = info.progress
                val audiobookId = info.documentId
                // Only documents currently in the downloading list count as selected; others get a
                // Cancelled marker in the log and their progress and completion are ignored.
                val downloadIsSelected = downloadStore.getDownloadList().isSelected(audiobookId)

                Log.infoWithTag(
                    "ArmadilloDownloadEngine",
                    "docId: $audiobookId ${if (downloadIsSelected) "" else "-- Cancelled"} -- $progress"
                )

                when (progress) {
                    is DownloadProgress.InProgress -> {
                        if (downloadIsSelected) {
                            postDownloadProgress(audiobookId, progress.progressPercent)
                        }
                    }
                    DownloadProgress.Completed -> {
                        if (downloadIsSelected) {
                            // The access-control flag is true when the player's current
                            // playbackInfo source has a drmConfig; it is not read from this
                            // iteration's audiobook entry.
                            startDownload(audiobookId, state.playbackInfo?.audioPlayable?.source?.drmConfig != null)
                        }
                    }
                    // Stopped and Failed states change nothing here.
                    DownloadProgress.Stopped -> {}
                    is DownloadProgress.Failed -> {}
                }
            }
        })
    }

    override fun onDocumentDownloaded(document: Document2) {
        if (!isSupported()) {
            return
        }
        ensureStarted()
        // Download URLs are cleared before toAudiobook reads describeFormat; without a format URL,
        // nothing reaches the player and only a verbose log results.
        documentsDbAdapter.clearDownloadUrls(document)
        val audiobook = toAudiobook(document)
        if (audiobook != null) {
            armadilloPlayer.setNowPlaying(audiobook)
        } else {
            Log.verbose("ArmadilloDownloadEngine", "cannot remove a download without an audiobook - audiobook is null")
        }
    }

    override fun onDocumentFailed(document: Document2) {
        if (!isSupported()) {
            return
        }
        // The Playable loads asynchronously and its observer is kept in disposables. On success
        // the player is started if needed, the audiobook is enqueued and offline state -1 is
        // written; on failure the state helper resets the document.
        disposables.add(
                audiobookSource.getItem(document.docId).r(
                        object : DisposableSingleObserver<Playable>() {

                            public override fun onSuccess(playable: Playable) {
                                val audiobook = playable.audiobook
                                ensureStarted()
                                armadilloPlayer.enqueue(audiobook)
                                DownloadUtils.setOfflineState(document.docId, -1)
                            }

                            public override fun onError(e: Throwable) {
                                downloadStoreHelper.resetDocumentState(document)
                                Log.errorWithTag("ArmadilloDownloadEngine", "Failed to load audiobook")
                            }
                        }))
    }

    /**
     * Must run before any player state or finished download is handled, since both read
     * downloadCommunicator.
     */
    override fun onStatusChanged(callback: OfflineManager.Callback) {
        downloadCommunicator = callback
    }
}
