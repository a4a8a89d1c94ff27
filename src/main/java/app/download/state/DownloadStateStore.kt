/*
 * Keeps an in-memory map from document id to DownloadState that is fed from two sources and
 * mirrored into the documents database. refresh seeds the map from the database's offline
 * documents and starts a WorkManager observer for most of them. startObservingWork turns each
 * emission of a document's unique work into a state through pickDocumentWorkInfo and mapWorkInfo.
 * States from setState or an observer are written back by syncDownloadState on the database scope,
 * apart from the map update on the other scope, so neither write waits for the other. Readers use
 * states or getState.
 */
package app.download.state

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.database.DocumentsDbAdapter
import app.injection2.Log
import com.solvirel.app.library.DownloadNotificationManager
import downloadstate.DownloadState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * dispatcher runs map updates and work observation; dbDispatcher runs every database read and
 * write.
 */
class DownloadStateStore(
    private val workManager: WorkManager,
    private val documentsDbAdapter: DocumentsDbAdapter,
    private val dispatcher: CoroutineContext,
    private val dbDispatcher: CoroutineContext
) : DownloadScheduler {

    private val dbScope = CoroutineScope(dbDispatcher)
    private val scope = CoroutineScope(dispatcher)
    /**
     * Keys are document ids; each update replaces the whole map, so every value collectors of
     * states see is a complete snapshot.
     */
    private val stateFlow = MutableStateFlow(mapOf<Int, DownloadState>())
    override val states = stateFlow.asStateFlow()
    /**
     * Holds at most one observer per document id; an observer removes its own entry once it
     * reaches a terminal state.
     */
    private val workJobs = mutableMapOf<Int, Job>()

    override fun getState(docId: Int): DownloadState {
        // Ids never seen, or seen only through ignored reader work, read as NotDownloadedState.
        return stateFlow.value[docId] ?: DownloadState.NotDownloadedState
    }

    override fun refresh(clearQueue: Boolean) {
        dbScope.launch {
            val documents = documentsDbAdapter.getOfflineDocuments(-1, -4, 1, -2, -5)
            documents.forEach {
                // Documents where isSeriesOrMember or isMember is true get no observer, so their
                // state comes only from the derivation below.
                if (!it.isSeriesOrMember() && !it.isMember()) {
                    startObservingWork(it.docId)
                }
            }
            // With clearQueue false and a map of {7: InProgressState(40)}, documents 7 and 9 keep
            // 7 as it is and add a derived state for 9 only; with clearQueue true, both are
            // derived again from an empty map.
            stateFlow.update {
                if (clearQueue) {
                    mapOf<Int, DownloadState>()
                } else {
                    it
                }.plus(
                    // Only documents without a known state get one derived from the database
                    documents
                        .filter { document -> clearQueue || !it.containsKey(document.docId) }
                        .associate {
                            // The first matching check wins, so a document that is both blocked
                            // and a free preview becomes QueuedState.
                            it.docId to when {
                                it.isSeriesOrMember() -> DownloadState.DownloadedState
                                it.isBlocked() -> DownloadState.QueuedState
                                it.isNotRestrictedNonPublic() -> DownloadState.InProgressState(0)
                                it.isFreePreview() -> DownloadState.CachingForReaderState
                                it.isMember() -> DownloadState.CachedForReaderState
                                else -> DownloadState.NotDownloadedState
                            }
                        }
                )
            }
        }
    }

    override fun setState(docId: Int, state: DownloadState) {
        // The map update is launched rather than applied, so a getState call right after setState
        // may still return the old value.
        scope.launch {
            stateFlow.update { it.plus(docId to state) }
        }
        syncDownloadState(docId, state)
    }

    override fun isDownloading(): Boolean {
        return hasInProgressDownloads() || hasMetadataDownloads()
    }

    /**
     * Only the state's class is compared, so InProgressState(10) and InProgressState(50) count as
     * the same state.
     */
    override fun isSameState(docId: Int, state: DownloadState): Boolean
        = getState(docId)::class.java == state::class.java

    override fun startObservingWork(docId: Int) {
        // Cancelling the previous observer keeps a second call for the same id from producing two
        // collectors that both write to the database.
        workJobs.remove(docId)?.cancel()
        val observeWorkJob = scope.launch {
            // Work for a document is looked up by its unique work name, the id as a string;
            // emissions with no work or no mappable state are dropped.
            val workInfo = workManager.getWorkInfosForUniqueWorkFlow(docId.toString())
                .mapNotNull { workInfoList -> workInfoList.pickDocumentWorkInfo() }
                .mapNotNull { workInfo -> workInfo.mapWorkInfo() }
            // onEach writes every mapped emission to the database, even one whose map update
            // collectLatest later abandons for a newer emission.
            workInfo.onEach { stateMapping ->
                syncDownloadState(stateMapping.first, stateMapping.second)
            }.collectLatest { stateMapping ->
                stateFlow.update { it.plus(stateMapping) }
                when (val state = stateMapping.second) {
                    is DownloadState.DownloadedState, is DownloadState.NotDownloadedState, is DownloadState.CachedForReaderState -> {
                        Log.debugWithTag("ScribdDownloadManagerV2", "Stopping workinfo collection for docId: $docId, state: $state")
                        // The observer cancels its own job here, so after a terminal state later
                        // work emissions for this id are ignored until startObservingWork is
                        // called again.
                        workJobs.remove(docId)?.cancel()
                    }
                    else -> {}
                }
            }
        }
        workJobs[docId] = observeWorkJob
    }

    private fun syncDownloadState(docId: Int, downloadState: DownloadState) {
        dbScope.launch {
            // The document can be null; only the QueuedState and NotDownloadedState branches pass
            // it on as it is.
            val document = documentsDbAdapter.getDocument(docId)
            when (downloadState) {
                is DownloadState.QueuedState -> documentsDbAdapter.setDocumentOfflineState(document, -4)

                is DownloadState.InProgressState -> {
                    // This flag is set only on the first progress report, when progress is 0, and
                    // only if the document has both descriptions.
                    if (downloadState.progress == 0 && document?.longDescription != null && document.shortDescription != null) {
                        documentsDbAdapter.setDownloadedWithWidevine(docId.toLong(), true)
                    }
                }

                is DownloadState.CachingForReaderState -> Unit
                is DownloadState.DownloadedState -> {
                    // The offline state is set to the current Unix time in seconds.
                    documentsDbAdapter.setOfflineState(docId.toLong(), (System.currentTimeMillis() / 1000).toInt())
                    DownloadNotificationManager.notifyDownloadComplete(docId)
                }

                is DownloadState.CachedForReaderState -> {
                    documentsDbAdapter.setOfflineState(docId.toLong(), -2)
                }
                is DownloadState.NotDownloadedState -> {
                    // All three columns are reset, undoing what QueuedState, InProgressState and
                    // DownloadedState set.
                    documentsDbAdapter.setDownloadedWithWidevine(docId.toLong(), false)
                    documentsDbAdapter.setOfflineState(docId.toLong(), 0)
                    documentsDbAdapter.setDocumentOfflineState(document, 0)
                }
            }
        }
    }

    // Prefers the latest content download work, otherwise the latest work of any type; null while
    // the document has no work (the caller's mapNotNull skips it)
    private fun List<WorkInfo>.pickDocumentWorkInfo(): WorkInfo? {
        return lastOrNull { (it.outputData.getString("download_type") ?: it.progress.getString("download_type")) == "download_type_content" }
            ?: lastOrNull()
    }

    private fun WorkInfo.mapWorkInfo(): Pair<Int, DownloadState>? {
        // doc_id comes from outputData, then from progress; -1 when neither holds it, and such
        // work is skipped.
        val docId = outputData.getInt("doc_id", progress.getInt("doc_id", -1))
        if (docId == -1) return null

        val downloadType = outputData.getString("download_type") ?: progress.getString("download_type")
        // Reader work is never mapped, so it does not change a document's state.
        if (downloadType == "download_type_content_reader" || downloadType == "download_type_metadata_reader") {
            return null
        }

        val downloadState = when (state) {
            WorkInfo.State.ENQUEUED -> {
                Log.debugWithTag("ScribdDownloadManagerV2", "Download queued for $docId (downloading $downloadType)")
                DownloadState.QueuedState
            }
            WorkInfo.State.RUNNING -> {
                Log.debugWithTag("ScribdDownloadManagerV2", "Download in progress for $docId (downloading $downloadType)")
                when {
                    // While running, these checks read the progress data; the SUCCEEDED branch
                    // reads outputData instead.
                    downloadType == "download_type_metadata" && progress.getBoolean("store_for_offline", false) -> {
                        Log.debugWithTag("ScribdDownloadManagerV2", "Metadata downloading for $docId")
                        DownloadState.InProgressState(0)
                    }
                    progress.getBoolean("store_for_offline", false) -> {
                        // Without a download_progress value this gives InProgressState(-1).
                        val progress = this.progress.getInt("download_progress", -1)
                        if (progress == 0) {
                            Log.debugWithTag("ScribdDownloadManagerV2", "Download started for $docId")
                        } else {
                            Log.debugWithTag("ScribdDownloadManagerV2", "Download progress for $docId with progress $progress")
                        }
                        DownloadState.InProgressState(progress)
                    }
                    else -> {
                        Log.debugWithTag("ScribdDownloadManagerV2", "Caching for reader for $docId")
                        DownloadState.CachingForReaderState
                    }
                }
            }
            WorkInfo.State.SUCCEEDED -> {
                // If the document is already InProgressState(30) when metadata work succeeds, null
                // is returned, so the progress is not reset to 0.
                val isDownloading = downloadType == "download_type_metadata" && getState(docId) is DownloadState.InProgressState
                if (isDownloading) return null

                when {
                    downloadType == "download_type_metadata" && outputData.getBoolean("store_for_offline", false) -> {
                        Log.debugWithTag("ScribdDownloadManagerV2", "Metadata downloaded for $docId")
                        DownloadState.InProgressState(0)
                    }
                    outputData.getBoolean("store_for_offline", false) -> {
                        Log.debugWithTag("ScribdDownloadManagerV2", "Download finished for $docId and for store offline: true")
                        DownloadState.DownloadedState
                    }
                    else -> {
                        Log.debugWithTag("ScribdDownloadManagerV2", "Cached for reader for $docId")
                        DownloadState.CachedForReaderState
                    }
                }
            }
            // Failure and cancellation both reset the document to NotDownloadedState; only the log
            // text differs.
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                Log.errorWithTag(
                    "ScribdDownloadManagerV2", "$docId download failed (downloading $downloadType). Reason: ${
                        if (state == WorkInfo.State.CANCELLED) "manually cancelled" else outputData.getString("failure_reason")
                    }"
                )
                DownloadState.NotDownloadedState
            }
            WorkInfo.State.BLOCKED -> {
                DownloadState.QueuedState
            }
        }

        return docId to downloadState
    }

    /**
     * isDownloading is true if any tracked state is QueuedState here or InProgressState in
     * hasMetadataDownloads.
     */
    private fun hasInProgressDownloads() = runBlocking {
        states.value.values.any { it is DownloadState.QueuedState }
    }

    private fun hasMetadataDownloads() = runBlocking {
        states.value.values.any { it is DownloadState.InProgressState }
    }
}
