/*
 * Combines per-document download progress into one status-bar model and notifies registered
 * listeners when that model or connectivity changes. start injects dependencies, registers for bus
 * events and begins watching the connection command's outcomes. Depending on the SonicRemix
 * experiment, progress comes either from bus DownloadStateChangedEvent callbacks or from the
 * download manager's state-map flow. Both paths keep fileSizes and activeDocIds in step, compute a
 * size-weighted percentage, and push the shared mutable activeInfo object to every listener, while
 * connectivity changes go out as offlineInfo instead.
 */
package app.download

import app.download.event.DownloadEvent
import app.feedback.state.Command
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.injection2.Log
import app.model.AudioPlayerVersion
import app.remote.RemoteApi
import app.resources.AppResourceIds
import app.util3.NetworkUtils
import com.solvirel.data.download.DownloadStateWatcher
import document.model.Document2
import downloadstate.DownloadState
import downloadstate.OfflineManager
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * start must run before any other member, since the injected fields and the lazy experiment flag
 * are read by every path.
 */
class GlobalStatusBarDataSource : NetworkUtils.ConnectivityListener {

    @Inject
    lateinit var ixveTraConnection: Command

    @Inject
    lateinit var solvirelDownloadManager: OfflineManager
    /**
     * Size weight per document id. 0L is a placeholder meaning the size lookup is pending or
     * failed, and both paths query the database again when they see it.
     */
    private val fileSizes = mutableMapOf<Int, Long>()
    /**
     * Documents whose size has been found. Its size is reported as totalDocs, so a queued document
     * counts only once its lookup succeeds.
     */
    private val activeDocIds = mutableSetOf<Int>()

    @Inject
    lateinit var dbAdapter: DocumentsDbAdapter

    @Inject
    lateinit var dbDispatcher: CoroutineContext

    @Inject
    lateinit var experimentationRepository: RemoteApi

    @Inject
    lateinit var mainDispatcher: CoroutineContext

    /**
     * Lazy, so the experiment is queried only on first read, which must come after start has
     * injected experimentationRepository; the answer is then fixed for this instance.
     */
    private val sonicRemixEnabled = lazy {
        experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier)
    }

    sealed class GlobalStatusBarData {
        abstract val isActive: Boolean

        /**
         * Progress counts for the status bar; the single activeInfo instance is mutated and sent
         * again rather than copied.
         */
        data class DownloadProgressData(
            var totalDocs: Int = 0,
            var downloadProgressPercent: Int = 0,
            var totalFileSize: Long = 0L
        ) : GlobalStatusBarData() {
            override val isActive: Boolean
                get() = totalDocs != 0
        }

        /**
         * textResId holds one of the offline message resource ids, or -1 when the app is back
         * online.
         */
        data class OfflineStatusData(
            var textResId: Int = -1
        ) : GlobalStatusBarData() {
            companion object {}

            override val isActive: Boolean
                get() = textResId != -1
        }
    }

    /**
     * The same object is passed to listeners on every update, so a listener that keeps the
     * reference sees later changes to its fields.
     */
    val activeInfo = GlobalStatusBarData.DownloadProgressData()
    private val offlineInfo = GlobalStatusBarData.OfflineStatusData()

    interface Listener {
        fun onInfoChanged(info: GlobalStatusBarData)
    }

    companion object {
        private const val TAG = "GlobalStatusBarDataSource"
    }

    /**
     * Used by the event-bus path to weight each document's reported progress by its size. Example:
     * sizes 200 and 800 at 50 and 25 percent give (10000 + 20000) / 100 = 300, and 300 / 1000 *
     * 100 = 30 percent.
     */
    private fun recalculateProgress() {
        val totalFileSize = fileSizes.values.sum()
        val currentDownloadProgress =
            fileSizes
                .map { (docId, fileSize) ->
                    (solvirelDownloadManager.getProgress(docId) * fileSize.toFloat())
                }
                .sum() / 100

        // With no sizes known the ratio is 0.0 / 0, which is NaN, and Kotlin's NaN.toInt() yields
        // 0, so the percent falls back to 0.
        activeInfo.downloadProgressPercent =
            floor((currentDownloadProgress.toDouble() / totalFileSize) * 100).toInt()
        activeInfo.totalFileSize = totalFileSize.toLong()
        publishInfo()
    }

    private val listeners = mutableSetOf<Listener>()

    /**
     * Reads the document through DatabaseWorker, then deliver stores its readingPosition as the
     * size weight, marks it active and publishes again. A missing row is logged and the 0L
     * placeholder stays.
     */
    private fun loadFileSizeFromDatabase(docId: Int) {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Document2?> {
            override fun compute(): Document2? {
                return DocumentsDbAdapter.getInstance().getDocument(docId)
            }

            override fun deliver(doc: Document2?) {
                if (doc != null) {
                    fileSizes[docId] = (doc.readingPosition).toLong()
                    activeDocIds.add(doc.docId)
                    recalculateProgress()
                } else {
                    Log.fatalWithTag(TAG, "getFileSizeFromDatabase $docId missing")
                }
            }
        })
    }

    // Percentage of a document's file size that counts as downloaded for the given state.
    private fun weightFor(downloadState: DownloadState?) = when (downloadState) {
        is DownloadState.InProgressState -> (downloadState.progress).coerceAtMost(100)
        is DownloadState.DownloadedState -> 100
        else -> 0
    }

    private val isSonicRemix: Boolean by sonicRemixEnabled


    /**
     * Drives progress only when the SonicRemix experiment is off; otherwise startObserving does
     * the same work from the state flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadStateWatcher.DownloadStateChangedEvent) {
        if (isSonicRemix) return
        Log.debugWithTag(TAG, "${event.downloadState} received for ${event.docId}")
        when (event.downloadState) {
            is DownloadState.QueuedState -> {
                // The placeholder keeps the document keyed while the database lookup runs; it adds
                // nothing to the total until replaced.
                fileSizes[event.docId] = 0L
                loadFileSizeFromDatabase(event.docId)
            }
            is DownloadState.InProgressState -> {
                // A zero or absent size means no lookup has succeeded yet, so another one is
                // posted instead of computing with a missing weight.
                if ((fileSizes[event.docId] ?: 0L) == 0L) {
                    Log.debugWithTag(
                        TAG,
                        "File size for ${event.docId}doesn't exist in the map -- looking up file size from the database"
                    )
                    fileSizes[event.docId] = 0L
                    loadFileSizeFromDatabase(event.docId)
                } else {
                    Log.debugWithTag(TAG, "File size for ${event.docId} already exists notifying observers")
                    recalculateProgress()
                }
            }
            is DownloadState.NotDownloadedState -> {
                // When the manager has nothing active the whole aggregate is cleared; otherwise
                // only this document leaves the totals.
                if (!solvirelDownloadManager.isActive()) {
                    reset()
                } else {
                    fileSizes.remove(event.docId)
                    activeDocIds.remove(event.docId)
                    recalculateProgress()
                }
            }
            is DownloadState.DownloadedState -> {
                // The percent is not recomputed here; only totalDocs is refreshed and the current
                // object sent again.
                if (!solvirelDownloadManager.isActive()) {
                    reset()
                } else {
                    publishInfo()
                }
            }

            // Reader caching states do not affect the status bar.
            DownloadState.CachingForReaderState -> {}
            DownloadState.CachedForReaderState -> {}
        }
    }

    // Always throws; this event is not handled by this data source.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadEvent) {
        throw NullPointerException()
    }

    /**
     * Each outcome of the connection command becomes a connectivity flag, and only
     * Command.Outcome.Success counts as connected.
     */
    private suspend fun observeIxveTraOutcome() {
        val launch = ixveTraConnection.launch(Unit)
        launch.collectLatest { outcome ->
            withContext(mainDispatcher) {
                onConnectivityChanged(outcome is Command.Outcome.Success)
            }
        }
    }

    /**
     * Injection has to come first, because isSonicRemix, the bus handlers and the connection
     * observer all use injected fields.
     */
    fun start() {
        ServiceLocator.get().inject(this)
        EventBus.getDefault().register(this)

        if (isSonicRemix) {
            startObserving()
        }

        // collectLatest cancels handling of an older outcome when a newer one arrives. Listener
        // callbacks from here run on the main dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            observeIxveTraOutcome()
        }
    }

    /**
     * Calls every registered listener synchronously with the same instance.
     */
    private fun dispatchInfo(info: GlobalStatusBarData) {
        listeners.forEach { it.onInfoChanged(info) }
    }

    /**
     * totalDocs is refreshed from activeDocIds before sending, so the count stays current even
     * when the percent is not recomputed.
     */
    private fun publishInfo() {
        activeInfo.totalDocs = activeDocIds.size
        dispatchInfo(activeInfo)
    }

    /**
     * Zeroing totalDocs makes activeInfo report isActive as false, and that state is dispatched
     * even if no listener is registered.
     */
    fun reset() {
        fileSizes.clear()
        activeDocIds.clear()
        activeInfo.totalDocs = 0
        activeInfo.downloadProgressPercent = 0
        activeInfo.totalFileSize = 0L
        dispatchInfo(activeInfo)
    }

    // Recomputes the aggregate progress from the download manager's state map on every emission.
    private fun startObserving() {
        CoroutineScope(mainDispatcher).launch {
            solvirelDownloadManager.getCurrentItem().collectLatest { map ->
                withContext(mainDispatcher) {
                    // Only queued or in-progress entries keep the bar active; a map holding just
                    // finished, cached or not-downloaded documents resets everything.
                    if (map.isNotEmpty() && map.values.any { it is DownloadState.QueuedState || it is DownloadState.InProgressState }) {
                        val missingFileSizeLookups = mutableListOf<Int>()

                        // First pass: collect documents that still need a size and drop those no
                        // longer downloaded, so one later database call covers every gap.
                        map.forEach { (docId: Int, downloadState: DownloadState) ->
                            when (downloadState) {
                                DownloadState.CachedForReaderState -> {}
                                DownloadState.CachingForReaderState -> {}
                                DownloadState.DownloadedState -> {}
                                is DownloadState.InProgressState,
                                is DownloadState.QueuedState -> {
                                    if ((fileSizes[docId] ?: 0L) == 0L) {
                                        Log.debugWithTag(
                                            TAG,
                                            "File size for ${docId}doesn't exist in the map -- looking up file size from the database"
                                        )
                                        missingFileSizeLookups.add(docId)
                                    }
                                }
                                DownloadState.NotDownloadedState -> {
                                    fileSizes.remove(docId)
                                    activeDocIds.remove(docId)
                                }
                            }
                        }
                        // The query runs on dbDispatcher, and its result is merged into the maps
                        // back on the main dispatcher afterwards.
                        val foundFileSizes: Map<Int, Long> =
                            withContext(dbDispatcher) {
                                val documents = dbAdapter.getDocumentsById(
                                    *missingFileSizeLookups.toIntArray()
                                )
                                buildMap {
                                    documents.forEach { document: Document2 ->
                                        put(
                                            document.docId,
                                            document.readingPosition
                                        )
                                    }
                                }
                            }
                        fileSizes.putAll(foundFileSizes)
                        // Keys are the documents just found, so only those become active.
                        foundFileSizes.keys.forEach { activeDocIds.add(it) }

                        // Documents already downloaded stay in fileSizes at weight 100, so they
                        // still count in both the total and the progress. Example: a document of
                        // size 150 at 33 percent gives 4950, and the Long division by 100
                        // truncates that to 49.
                        val totalFileSize = fileSizes.values.sum()
                        val currentDownloadProgress =
                            fileSizes
                                .map { (docId, fileSize) ->
                                    (weightFor(map[docId]) * fileSize)
                                }
                                .sum() / 100

                        activeInfo.downloadProgressPercent =
                            floor((currentDownloadProgress.toDouble() / totalFileSize) * 100).toInt()
                        activeInfo.totalFileSize = totalFileSize.toLong()
                        activeInfo.totalDocs = activeDocIds.size
                        dispatchInfo(activeInfo)
                    } else {
                        reset()
                    }
                }
            }
        }
    }

    /**
     * A new listener gets the current state at once: the offline message if the app is offline,
     * otherwise activeInfo.
     */
    fun addListener(listener: Listener) {
        listeners.add(listener)
        if (!NetworkUtils.isAppOnline()) {
            offlineInfo.textResId =
                if (solvirelDownloadManager.isActive()) AppResourceIds.offlineWithActiveDownloads else AppResourceIds.offlineWithoutActiveDownloads
            listener.onInfoChanged(offlineInfo)
        } else {
            listener.onInfoChanged(activeInfo)
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * The offline text depends on whether the manager still has work, so it is recomputed on each
     * disconnect.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (!isConnected) {
            offlineInfo.textResId =
                if (solvirelDownloadManager.isActive()) AppResourceIds.offlineWithActiveDownloads else AppResourceIds.offlineWithoutActiveDownloads
            dispatchInfo(offlineInfo)
        } else {
            // Setting -1 makes the dispatched OfflineStatusData inactive, which clears the offline
            // state.
            offlineInfo.textResId = -1
            dispatchInfo(offlineInfo)
        }
    }
}
