/*
 * Coordinates offline downloads for documents and for dictionary files, and publishes their
 * progress as DownloadState flows. Document downloads go through WorkManager: each EPUB or PDF job
 * is unique work named after its docId, so a new request replaces a running one, and the
 * DownloadScheduler keeps the per-document state map that most queries read. Dictionary files go
 * through the platform DownloadManager instead: the download id is saved in DownloadPrefs, a
 * progress poller pushes updates into one MutableStateFlow per file kept in fileStates, and
 * loadItems reconnects to that flow later. Chapter loading for the reader needs findItem before
 * findItemByKey, because the second reuses the docId the first stored in lastDocId.
 */
package app.download.state

import app.library.sync.ChapterFileState
import app.library.sync.DocumentChapters
import android.app.Application
import android.app.DownloadManager
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.analytics.SolvirelAnalytics
import app.audio3.PlaybackEngine
import app.database.DocumentsDbAdapter
import app.drm.QuaneBexRepository
import app.injection2.Log
import app.library.sync.EpubDataFlowBridge
import app.preferences.DownloadPrefs
import com.solvirel.app.library.DownloadNotificationManager
import com.solvirel.data.download.DownloadProgressPoller
import com.solvirel.data.download.DownloadRepository
import com.solvirel.data.download.SolvirelFileUtils
import com.solvirel.data.downloadv2.workers.EpubContentWorker
import com.solvirel.data.downloadv2.workers.EpubMetadataWorker
import com.solvirel.data.downloadv2.workers.PdfDownloadWorker
import document.model.Document2
import downloadstate.DownloadState
import downloadstate.DownloadState.CachedForReaderState
import downloadstate.DownloadState.CachingForReaderState
import downloadstate.DownloadState.DownloadedState
import downloadstate.DownloadState.InProgressState
import downloadstate.DownloadState.NotDownloadedState
import downloadstate.DownloadState.QueuedState
import downloadstate.ItemRepository
import downloadstate.OfflineManager
import downloadstate.OfflineManager.DictionaryFile
import downloadstate.OfflineManager.RemovalReason
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * dispatcher runs the fire-and-forget launches and the progress callbacks, dbDispatcher backs
 * dbScope and the document lookup in configure, and ioDispatcher wraps the file work in
 * downloadItem.
 */
class SolvirelDownloadManager(
    private val application: Application,
    private val utils: DownloadRepository,
    private val documentsDbAdapter: DocumentsDbAdapter,
    private val dispatcher: CoroutineContext,
    private val dbDispatcher: CoroutineContext,
    private val ioDispatcher: CoroutineContext,
    private val workInfoManager: DownloadScheduler,
    private val workManager: WorkManager,
    private val epubDataFlowBridge: EpubDataFlowBridge,
    private val audioDownloadManager: PlaybackEngine,
    private val downloadManager: DownloadManager,
    private val prefs: DownloadPrefs,
    private val quaneBexRepo: QuaneBexRepository
) : OfflineManager, ItemRepository {

    /**
     * Holds the most recent poller listener; loadItems treats null as meaning that no poll was
     * started in this process, so a saved download id can no longer be followed.
     */
    private var downloadProgressListener: DownloadProgressPoller.ProgressListener? = null
    /**
     * Database writes launched here are not awaited, so callers return before those writes finish.
     */
    private val dbScope = CoroutineScope(dbDispatcher)

    override fun unsubscribe(document: Document2) {
        // Passing a null reason cancels and deletes content without logging a failure event.
        cancelDocumentDownload(document, null)
    }

    private fun cancelDocumentDownload(
        document: Document2,
        removalReason: RemovalReason?) {
        Log.infoWithTag(TAG, "cancelDocumentDownload - downloading - docId: ${document.docId}")
        // The unique work name is the docId string, the same name the enqueue helpers use, so this
        // stops that document's EPUB chain or PDF job.
        workManager.cancelUniqueWork(document.docId.toString())
        removeDocumentDownload(document, removalReason)
    }

    private fun deleteAudioContent(document: Document2) {
        Log.infoWithTag(TAG, "deleteAudioContent - docId: ${document.docId}")
        // Hands the docId to the playback engine before the download URLs and DRM data are cleared
        // in the background.
        audioDownloadManager.skipToChapter(document.docId)
        dbScope.launch {
            documentsDbAdapter.clearDownloadUrls(document)
            quaneBexRepo.deleteDrm(document.docId)
        }
    }

    private fun getOrCreateFileState(map: MutableMap<Int, MutableStateFlow<DownloadState>>, file: DictionaryFile): MutableStateFlow<DownloadState> {
        // Keyed by the enum ordinal, so each DictionaryFile gets exactly one flow, created lazily
        // as NotDownloadedState and reused afterwards so existing collectors keep receiving
        // updates.
        if (!map.containsKey(file.ordinal)) {
            map[file.ordinal] = MutableStateFlow(NotDownloadedState)
        }
        return map[file.ordinal]!!
    }

    private fun enqueueEpubWork(
        docId: Int,
        isStoreForOffline: Boolean,
        isReadingOrListening: Boolean = false) {
        // First link of a two-step chain: the metadata worker runs, then the content worker gets
        // the same inputs. Neither step needs a network, and a retry backs off linearly from 10
        // seconds.
        val metadataWorkRequest = OneTimeWorkRequest.Builder(EpubMetadataWorker::class.java)
            .setConstraints(NO_CONSTRAINTS)
            .addTag("download_work_tag")
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(
                Data.Builder()
                    .putInt("doc_id", docId)
                    .putBoolean("is_store_for_offline", isStoreForOffline)
                    .putBoolean("is_loading_for_reader", isReadingOrListening)
                    .build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()


        val epubContentWorkRequest = OneTimeWorkRequest.Builder(EpubContentWorker::class.java)
            .setConstraints(NO_CONSTRAINTS)
            .addTag("download_work_tag")
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(
                Data.Builder()
                    .putInt("doc_id", docId)
                    .putBoolean("is_store_for_offline", isStoreForOffline)
                    .putBoolean("is_loading_for_reader", isReadingOrListening)
                    .build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()

        // REPLACE cancels any pending or running work under this docId name, including a PDF job,
        // before the new metadata→content chain is queued.
        workManager
            .beginUniqueWork(docId.toString(), ExistingWorkPolicy.REPLACE, metadataWorkRequest)
            .then(epubContentWorkRequest)
            .enqueue()

        // The scheduler starts tracking this docId so that its state map, and therefore getItem
        // and getStatus, reflect the work.
        workInfoManager.startObservingWork(docId)
    }

    private fun enqueuePdfWork(docId: Int, isStoreForOffline: Boolean) {

        // The PDF job is a single request that waits for a connected network and keeps
        // WorkManager's default backoff.
        val guaranteedWorkRequest = OneTimeWorkRequest.Builder(PdfDownloadWorker::class.java)
            .setConstraints(CONNECTED_CONSTRAINTS)
            .addTag("download_work_tag")
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(
                Data.Builder()
                    .putInt("doc_id", docId)
                    .putBoolean("is_store_for_offline", isStoreForOffline)
                    .build())
            .build()
        // Uses the same docId unique name with REPLACE as the EPUB chain, so at most one download
        // job per document is kept.
        workManager
            .beginUniqueWork(docId.toString(), ExistingWorkPolicy.REPLACE, guaranteedWorkRequest)
            .enqueue()
        workInfoManager.startObservingWork(docId)
    }

    private fun observeFileDownload(downloadId: Long, file: DictionaryFile): Flow<DownloadState> {
        // A new listener is built on every call and replaces the stored one. Both callbacks post
        // their state change through a fresh coroutine on dispatcher.
        val listener = object:
            DownloadProgressPoller.ProgressListener {
            override fun onProgressUpdate(id: Long, bytesDownloadSoFar: Long, totalSizeBytes: Long) {
                Log.debugWithTag(TAG, "Download File Progress: $bytesDownloadSoFar bytes / $totalSizeBytes bytes")
                // Percent from the byte counts: 512 of 2048 bytes gives 0.25 × 100 = 25. With a
                // total of 0, the float division yields NaN or Infinity, which toInt turns into 0
                // or Int.MAX_VALUE.
                val progressCalc = (bytesDownloadSoFar.toFloat() / totalSizeBytes * 100).toInt()
                CoroutineScope(dispatcher).launch {
                    setFileDownloadState(file, InProgressState(progressCalc))
                }
            }

            override fun onFailed(id: Long, reason: Int) {
                CoroutineScope(dispatcher).launch {
                    // The reason code is compared with STATUS_SUCCESSFUL: that value maps to
                    // DownloadedState, and every other value maps to NotDownloadedState.
                    setFileDownloadState(file, if (reason == DownloadManager.STATUS_SUCCESSFUL) DownloadedState else NotDownloadedState)
                }
            }
        }
        downloadProgressListener = listener

        DownloadProgressPoller.schedule(
            application,
            downloadId,
            listener)

        // Returns the shared per-file flow, not one tied to this listener, so callers keep the
        // same flow across restarts of the poll.
        return getOrCreateFileState(fileStates, file)
    }

    private fun removeDocumentDownload(document: Document2, removalReason: RemovalReason?) {
        // Only audio and EPUB content is removed here. Other types only get the analytics event
        // below when a reason is given.
        if (document.isAudio()) {
            deleteAudioContent(document)
        } else if (document.isEpub()) {
            SolvirelFileUtils.deleteDocumentFiles(
                application,
                document.docId,
                SolvirelFileUtils.getDocumentFileHolder(
                    application,
                    document.docId).file
            )
        }
        // A null reason means a user-driven removal, so only calls that carry a reason are logged
        // as failed downloads.
        if (removalReason != null) {
            SolvirelAnalytics.DownloadAnalytics.logFailed(
                document.docId,
                removalReason,
                SolvirelAnalytics.DownloadAnalytics.DownloadStatus.downloading
            )
        }
    }

    private fun updateDocumentDownloadState(document: Document2) {
        dbScope.launch {
            // Writes the stored offline value 0 for the document in the background.
            documentsDbAdapter.setDocumentOfflineState(
                document,
                0
            )
        }
    }

    /**
     * Set by findItem and read by findItemByKey. It stays -1 until findItem has been called once.
     */
    private var lastDocId: Int = -1

    override fun findItem(docId: Int): Flow<DocumentChapters> {
        CoroutineScope(dispatcher).launch {
            // Takes only the first emission of the work-info list for this docId's unique work.
            val workInfo = workManager.getWorkInfosForUniqueWorkFlow(docId.toString()).firstOrNull()
            // The document counts as downloading only if some RUNNING entry reports
            // store_for_offline = true in its progress data.
            val isDownloading = workInfo?.any { it.state == WorkInfo.State.RUNNING && it.progress.getBoolean(
                "store_for_offline", false) } ?: false
            // Re-enqueues the chain with REPLACE, which carries over the offline flag of a running
            // download or else marks the work as loading for the reader. Example: no running work
            // gives isStoreForOffline = false and isReadingOrListening = true.
            enqueueEpubWork(docId, isDownloading, !isDownloading)
        }
        // Assigned right away, before the launched lookup runs, so a findItemByKey call that
        // follows already sees this docId.
        lastDocId = docId
        return epubDataFlowBridge.observeDocumentEvents(docId)
    }

    override fun findItemByKey(fileId: String, index: Int): Flow<ChapterFileState> {
        Log.debugWithTag(TAG, "loadEpubFileAndObserveResult: $fileId, $index")
        // Loads a single chapter file for the reader. It uses lastDocId plus the file path and
        // chapter index, and is never stored for offline use.
        val oneTimeWorkRequest =
            OneTimeWorkRequest.Builder(EpubContentWorker::class.java)
                .setConstraints(NO_CONSTRAINTS)
                .addTag("download_work_tag")
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(
                    Data.Builder()
                        .putInt("doc_id", lastDocId)
                        .putBoolean("is_store_for_offline", false)
                        .putBoolean("is_loading_for_reader", true)
                        .putString("single_file_path", fileId)
                        .putInt("chapter_index_for_single_chapter", index)
                        .build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()
        // Plain beginWith is not unique work, so cancelUniqueWork for the docId leaves it alone.
        // It still carries download_work_tag, so configure cancels it.
        workManager
            .beginWith(oneTimeWorkRequest)
            .enqueue()
        return epubDataFlowBridge.observeFileEvents(fileId, index)
    }

    /**
     * A state held by the scheduler wins. Otherwise the fallback is decided by isQueued.
     * distinctUntilChanged drops repeated equal states.
     */
    override fun getItem(docId: Int): Flow<DownloadState> =
        workInfoManager.states.map { workInfo ->
            workInfo[docId] ?: if (isQueued(docId)) {
                // With no scheduler entry, the fallback comes from isQueued, which checks for
                // DownloadedState. Example: no entry for docId 5 and isQueued(5) false gives
                // NotDownloadedState.
                DownloadedState
            } else {
                NotDownloadedState
            }
        }.distinctUntilChanged()

    override fun isQueued(docId: Int): Boolean {
        // True exactly when the scheduler's state for docId matches DownloadedState under
        // isSameState.
        return workInfoManager.isSameState(docId, DownloadedState)
    }
    
    override fun deleteItem(docId: Int) {
        // Cancels only the WorkManager job. Files and scheduler state stay as they are.
        workManager.cancelUniqueWork(docId.toString())
    }

    override fun getCurrentItem(): Flow<Map<Int, DownloadState>> = workInfoManager.states

    override suspend fun loadItems(dictionaryFile: DictionaryFile): Flow<DownloadState> {
        val downloadType = toDownloadType(dictionaryFile)
        val downloadId = prefs.getDownloadId(downloadType)
        // The saved id is trusted only when this process already made a flow for the file.
        // Otherwise the state is reset to NotDownloadedState.
        return if (downloadId >= 0 && fileStates.containsKey(dictionaryFile.ordinal)) {
            // Without a live listener the saved download cannot be followed, so the flow is reset
            // instead of polled.
            if (downloadProgressListener == null) {
                Log.infoWithTag(TAG,  "Download process may have been interrupted. Download requires restart. ")
                setFileDownloadState(dictionaryFile, NotDownloadedState)
                getOrCreateFileState(fileStates, dictionaryFile)
            } else {
                Log.infoWithTag(TAG,
                    "Listening for updates for download manage ID $downloadId"
                )
                // Starts a new poll for the saved id and returns the shared file flow.
                observeFileDownload(downloadId, dictionaryFile)
            }
        } else {
            Log.infoWithTag(TAG,  "No download state found for file.")
            setFileDownloadState(dictionaryFile, NotDownloadedState)
            getOrCreateFileState(fileStates, dictionaryFile)
        }
    }

    override fun configure(
        reason: RemovalReason,
        flag: Boolean) {
        CoroutineScope(dispatcher).launch {
            Log.debugWithTag(TAG, "cancelAllDownloads $reason")

            // flag = true drops the reason, so removeDocumentDownload logs no failure analytics.
            val reasonParam = if (flag) null else reason
            workManager.getWorkInfosByTagFlow(
                "download_work_tag").first().map {
                // Reads doc_id from the output data first, then from progress data. -1 marks a job
                // with neither, and such jobs are filtered out.
                it.outputData.getInt(
                    "doc_id",
                    it.progress.getInt("doc_id", -1)).takeIf { e -> e != -1 }
            }.filterNotNull().apply {
                // The ids are gathered before cancelling, because cancelled jobs may stop
                // reporting progress.
                workManager.cancelAllWorkByTag("download_work_tag")

                withContext(dbDispatcher) {
                    // Loads every affected document in one query on the database dispatcher and
                    // removes each one's content.
                    val documents = documentsDbAdapter.getDocumentsById(*this@apply.toIntArray())
                    documents.forEach {
                        removeDocumentDownload(it, reasonParam)
                    }
                }
            }
        }
    }


    override suspend fun downloadItem(
        dictionaryFile: DictionaryFile,
        url: String): Flow<DownloadState> {
        return withContext(ioDispatcher) {
            // Destination is <external files dir>/<path>/<fileName>. An existing copy is deleted
            // first and the flow reset, so an old file never looks like the new download.
            val file = File(
                File(
                    application.getExternalFilesDir(null), dictionaryFile.path
                ),
                dictionaryFile.fileName
            )
            if (file.exists()) {
                Log.infoWithTag(TAG,  "Deleting existing file before downloading $dictionaryFile")
                file.delete()
                setFileDownloadState(dictionaryFile, NotDownloadedState)
            }
            // DownloadManager writes into this directory and expects it to exist.
            file.parentFile?.mkdirs()
            val filePath = dictionaryFile.path + dictionaryFile.fileName
            Log.infoWithTag(TAG,  "Downloading from $url to $filePath")
            val request = DownloadManager.Request(Uri.parse(url))
                .apply {
                    this.setAllowedOverRoaming(false)
                    setTitle(application.getString(dictionaryFile.code))
                    setDestinationInExternalFilesDir(
                        application,
                        null,
                        filePath
                    )
                }
            // The returned id is saved in prefs under the file's key so that loadItems and
            // fetchItem can find this download later.
            val downloadId = downloadManager.enqueue(request)
            // QueuedState is published before polling starts, which gives collectors an immediate
            // state.
            setFileDownloadState(dictionaryFile, QueuedState)
            prefs.setDownloadId(
                toDownloadType(dictionaryFile),
                downloadId
            )
            return@withContext observeFileDownload(downloadId, dictionaryFile)
        }
    }

    override suspend fun fetchItem(dictionaryFile: DictionaryFile) {
        val downloadId = prefs.getDownloadId(toDownloadType(dictionaryFile))
        // A negative saved id means nothing is known to be running, so only the log runs. The
        // state and saved id are cleared either way.
        if (downloadId >= 0) {
            Log.infoWithTag(TAG, "Stopping download of file $dictionaryFile")
            downloadManager.remove(downloadId)
        } else {
            Log.errorWithTag(TAG, "Tried to stop download that was not downloading, $dictionaryFile")
        }
        setFileDownloadState(dictionaryFile, NotDownloadedState)
        prefs.remove2(toDownloadType(dictionaryFile))
    }

    override suspend fun updateItem(docId: Int, flow: Flow<DownloadState>) {
        // Mirrors an external flow into the scheduler on a detached coroutine; this suspend
        // function returns immediately.
        CoroutineScope(dispatcher).launch {
            flow.collectLatest {
                when (it) {
                    is DownloadedState,
                    is NotDownloadedState -> {
                        workInfoManager.setState(docId, it)
                        // DownloadedState and NotDownloadedState are terminal: after recording
                        // one, the launched collector cancels itself and stops following the flow.
                        cancel()
                    }
                    else -> {
                        workInfoManager.setState(docId, it)
                    }
                }
            }
        }
    }

    override fun start(docId: Int) {
        dbScope.launch {
            // An unknown docId ends quietly, with no state change.
            val document = documentsDbAdapter.getDocument(docId) ?: return@launch
            updateDocumentDownloadState(document)
            // The stored offline value is reset first. Then cancellation, file deletion, state
            // reset and clearing the Widevine flag run on dispatcher in that order.
            withContext(dispatcher) {
                cancelDocumentDownload(document, null)
                SolvirelFileUtils.deleteDocumentFiles(
                    application,
                    docId,
                    SolvirelFileUtils.getDocumentFileHolder(
                        application,
                        docId).file
                )
                workInfoManager.setState(docId, NotDownloadedState)
                documentsDbAdapter.setDownloadedWithWidevine(
                    docId.toLong(),
                    false
                )
            }
        }
    }

    override fun retry(docId: Int) {
        documentsDbAdapter.loadDocumentAsync(docId).o(
            { document ->
                workInfoManager.setState(docId, CachingForReaderState)
                // CachingForReaderState is set before the type check, so a document of any other
                // type keeps that state with no work queued.
                when {
                    document.isEpub() -> enqueueEpubWork(docId, false)
                    document.isPdf() -> enqueuePdfWork(docId, false)
                    document.isSheetMusicChapterOrSheetMusic() -> enqueuePdfWork(docId, false)
                }
            },
            {
                // Failure to load the document is only logged. No state is set in that case.
                Log.fatalWithTag(TAG, "unable to retrieve document for downloadDocumentForCaching")
            })
    }
    
    override fun retryFailed() {
    }

    override fun refresh() {
    }

    override fun removeListener(document: Document2) {
        // Accepts only series-or-member documents that are not audio, and throws for everything
        // else.
        if (!document.isSeriesOrMember() || document.isAudio()) throw Exception("Cannot have cached document that is not already downloaded or is audio type")
        dbScope.launch {
            // Writes the stored offline value -2 and then publishes CachedForReaderState for the
            // document.
            documentsDbAdapter.setDocumentOfflineState(
                document,
                -2
            )
            workInfoManager.setState(
                document.docId,
                CachedForReaderState
            )
        }
    }

    override fun cancel() {
        // Asks the scheduler to refresh with true.
        workInfoManager.refresh(true)
    }

    override fun isActive(): Boolean {
        // Answered entirely by the scheduler.
        return workInfoManager.isDownloading()
    }

    override fun isCompleted(docId: Int): Boolean {
        // Compares against QueuedState and InProgressState(0) through the scheduler's isSameState,
        // which decides how progress values are matched.
        return workInfoManager.isSameState(docId, QueuedState)  ||
                workInfoManager.isSameState(docId, InProgressState(0))
    }

    override fun updateMetadata(
        states: Map<Int, DownloadState>
    ) {
    }

    override fun addListener(document: Document2) {
        val documentId = document.docId
        // A document that utils does not report as downloaded only gets NotDownloadedState.
        // Nothing is queued for it.
        if (!utils.isDownloaded(document)) {
            workInfoManager.setState(documentId, NotDownloadedState)
            return
        }

        // Audio is skipped. EPUB gets the metadata→content chain and every other type gets the PDF
        // job, both marked for offline storage.
        if (!document.isAudio()) {
            when {
                document.isEpub() -> {
                    enqueueEpubWork(documentId, true)
                }
                else -> {
                    enqueuePdfWork(documentId, true)
                }
            }
        }
    }

    override fun removeObserver(document: Document2) {
        // Throws only when the document is neither a member nor a series-or-member.
        if (!document.isMember() && !document.isSeriesOrMember()) throw Exception("Cannot mark document downloaded that is not already cached")
        dbScope.launch {
            // Stores offline value 1, marks previewable documents as downloaded with Widevine,
            // publishes DownloadedState and then posts the completion notification.
            documentsDbAdapter.setDocumentOfflineState(document, 1)
            if (document.isPreviewable()) {
                documentsDbAdapter.setDownloadedWithWidevine(
                    document.docId.toLong(),
                    true
                )
            }
            workInfoManager.setState(document.docId, DownloadedState)
            DownloadNotificationManager.notifyDownloadComplete(document)
        }
    }

    override fun getTotalSize(): Long {
        // Taken from SolvirelFileUtils as a whole, not from the scheduler's state map.
        return SolvirelFileUtils.getDownloadsSize()
    }

    override fun addObserver(document: Document2) {
        // Same path as start: cancels the work, deletes the files and resets the state for this
        // document.
        start(document.docId)
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun isDownloaded(docId: Int): Boolean {
        val currentState = getStatus(docId)
        // True for QueuedState, any InProgressState and DownloadedState. Every other state gives
        // false.
        return currentState is QueuedState || currentState is InProgressState || currentState is DownloadedState
    }

    override fun getStatus(docId: Int): DownloadState {
        return workInfoManager.getState(docId)
    }

    /**
     * value between 0-100
     * @return value > 0 when in progress and == 100 when downloaded
     */
    override fun getProgress(docId: Int): Float {
        // Example: InProgressState(42) gives 42f, DownloadedState gives 100f, and any other state
        // gives 0f.
        val downloadState = workInfoManager.getState(docId)
        return when (downloadState) {
            is InProgressState -> downloadState.progress.toFloat()
            is DownloadedState -> 100f
            else -> 0f
        }
    }

    /**
     * Maps DictionaryFile ordinals to their flows. It is filled only by getOrCreateFileState and
     * is never cleared, so a flow outlives its download.
     */
    private val fileStates = mutableMapOf<Int, MutableStateFlow<DownloadState>>()

    private fun toDownloadType(dictionaryFile: DictionaryFile): DownloadPrefs.DownloadKey {
        // The dictionary file uses the Dictionary key and every other DictionaryFile shares the
        // Update key, so those others overwrite each other's saved download id.
        return if (dictionaryFile == DictionaryFile.dictionary) DownloadPrefs.DownloadKey.Dictionary else DownloadPrefs.DownloadKey.Update
    }

    private fun setFileDownloadState(dictionaryFile: DictionaryFile, state: DownloadState) {
        Log.verbose(TAG, "File download state for $dictionaryFile: $state")
        // Creates the flow if needed, then sets its value, so a later getOrCreateFileState sees
        // the latest state.
        val downloadState = getOrCreateFileState(fileStates, dictionaryFile)
        downloadState.value = state
    }

    companion object {
        /**
         * Used only by the PDF job, which must wait for a connected network.
         */
        private val CONNECTED_CONSTRAINTS = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        /**
         * Used by the EPUB workers, which are queued with no network requirement.
         */
        private val NO_CONSTRAINTS = Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build()
    }
}

/**
 * Log tag shared by every log call in this file.
 */
private const val TAG = "ScribdDownloadManagerV2"
