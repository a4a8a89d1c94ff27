/*
 * Coordinates offline downloads of documents and of dictionary files, linking the documents
 * database, the queue stores, two download engines and Android's DownloadManager. A document moves
 * from the queued set to the downloading list through downloadStoreHelper. startDownload then
 * hands it either to the audio engine, with a DRM license request, or to the reader engine. The
 * audio engine's onComplete callback pulls the next queued document through retryFailed.
 * Cancelling resets the store state, stops the matching engine and logs analytics when a reason is
 * given. Dictionary files are enqueued with DownloadManager, and their ids are kept in prefs. A
 * poller writes their progress into per-file state flows, while document states sit in one shared
 * map flow that per-document flows read.
 */
package com.solvirel.data.download

import android.app.Application
import android.app.DownloadManager
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.SolvirelAnalytics.DownloadAnalytics
import app.analytics.SolvirelAnalytics.DownloadAnalytics.DownloadStatus
import app.database.DatabaseWorker
import app.database.DatabaseWorker.ComputeAndPost
import app.database.DocumentsDbAdapter
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadRemovedEvent2
import app.events.postEvent
import app.extensions.isSolvirelProvided
import app.injection2.Log
import app.preferences.DownloadPrefs
import app.util3.MainThreadHandler
import app.util3.NetworkUtils
import app.exceptions.ArmadilloException
import app.exceptions.DownloadIdException as DownloadError
import com.solvirel.api.models.RestrictionStatus
import com.solvirel.app.library.DownloadNotificationManager
import com.solvirel.app.library.LibraryServices
import document.model.Document2
import downloadstate.DownloadState
import downloadstate.OfflineManager
import downloadstate.OfflineManager.Callback
import downloadstate.OfflineManager.DictionaryFile
import downloadstate.OfflineManager.RemovalReason
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Besides OfflineManager it is a connectivity listener. Once resume() registers it, every change
 * to online calls pause(), which resumes pending downloads.
 */
class SolvirelDownloadManager(
    private val application: Application,
    private val armadilloDownloadEngine: DownloadEventHandler,
    private val readerDownloadEngine: DownloadController,
    private val downloadStoreHelper: DownloadStateManager,
    private val downloadManager: DownloadManager,
    private val downloadStateWatcher: DownloadStateWatcher,
    private val prefs: DownloadPrefs,
    private val utils: DownloadRepository,
    private val dispatcher: CoroutineContext
) : OfflineManager, NetworkUtils.ConnectivityListener {
    /**
     * Read from downloadStoreHelper once at construction. downloadSet holds queued documents,
     * downloadList holds downloading ones and floatStore holds progress values.
     */
    private val downloadQueues = downloadStoreHelper.stores
    private val database = DocumentsDbAdapter.getInstance()
    /**
     * Registered with the audio engine in init. A completion starts the next queued document. A
     * DownloadError drops a list entry and waits for the app to come to the foreground before
     * resuming.
     */
    private val fileDownloadListener: Callback = object : Callback {
        override fun onComplete() {
            retryFailed()
        }

        override fun onError(e: ArmadilloException) {
            if (e is DownloadError) {
                // The error's code is passed to removeAt as a position in downloadList, not as a
                // docId.
                removeFromQueue(e.code)
                registerOnStart()
            }
        }

        private fun removeFromQueue(i: Int) {
            downloadQueues.downloadList.removeAt(i)
        }

        // resumes downloads once the app comes back to the foreground
        private fun registerOnStart() {
            // A new observer is brought up to the lifecycle's current state. If the process is
            // already started, ON_START arrives right away. Removing the observer after the first
            // ON_START makes each registration resume downloads only once.
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_START) {
                        pause()
                        lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }
    private val libraryServices = LibraryServices(database)
    /**
     * Holds the listener most recently passed to the poller by observeDownloadProgress. loadItems
     * uses whether it is null to decide if a poll was started in this process.
     */
    private var progressListener: DownloadProgressPoller.ProgressListener? = null

    init {
        // Property initializers and init blocks run in source order, so fileDownloadListener is
        // already set when it is registered here.
        armadilloDownloadEngine.onStatusChanged(fileDownloadListener)
    }

    /**
     * Maps docId to DownloadState. updateMetadata and updateItem replace the whole map, and
     * getItem projects single entries out of it.
     */
    private val stateFlow = MutableStateFlow<Map<Int, DownloadState>>(emptyMap())

    // keeps track of download state per file.
    private val fileStates = mutableMapOf<Int, MutableStateFlow<DownloadState>>()

    override fun isDownloaded(docId: Int): Boolean {
        return downloadStateWatcher.isActive(docId)
    }

    /**
     * True when the document is in the queued set or in the downloading list.
     */
    override fun isCompleted(docId: Int): Boolean {
        return isQueuedDocument(docId) || isDownloadingDocument(docId)
    }

    override fun cancel() {
        downloadStateWatcher.loadOfflineDocuments()
    }

    /**
     * Combines the two store checks. retryFailed also uses this result to decide whether to call
     * readerDownloadEngine.init.
     */
    override fun isActive(): Boolean {
        return (hasQueuedDownloads() || hasActiveAudiobookDownloads())
    }

    override fun isQueued(docId: Int): Boolean {
        return downloadStateWatcher.isCompleted(docId)
    }

    /**
     * Loads the document asynchronously. On success it is marked downloading and the reader engine
     * is told setAvailableOffline(docId, false). On failure only a fatal log is written.
     */
    override fun retry(docId: Int) {
        database
            .loadDocumentAsync(docId)
            .subscribe(
                {
                    downloadStoreHelper.setDocumentStateDownloading(it, null)
                    readerDownloadEngine.setAvailableOffline(docId, false)
                },
                { Log.fatalWithTag(LOG_TAG, "unable to retrieve document for downloadDocumentForCaching") }
            )
    }

    override fun start(doc: Int) {
        // compute resets the stored offline state to 0 and returns the document for deliver. A
        // null document makes deliver do nothing.
        DatabaseWorker
            .postComputeAndNotifyMain(object : ComputeAndPost<Document2?> {
                override fun compute(): Document2? {
                    val document = database.getDocument(doc)
                    if (document != null) {
                        database.setDocumentOfflineState(document, 0)
                    }
                    return document
                }

                override fun deliver(document: Document2?) {
                    if (document != null) {
                        // isListenerRemove is true, so cancelling an audio download here also
                        // starts the next queued document.
                        cancelDocumentDownload(document, true, null)
                        SolvirelFileUtils.deleteDocumentFiles(
                            application,
                            doc,
                            SolvirelFileUtils.getDocumentFileHolder(application, doc).file
                        )
                        if (document.isAudiobook) {
                            // Audio content is removed separately, on the dispatcher, by
                            // addObserver.
                            addObserver(document)
                        }
                        EventBus.getDefault().post(DownloadRemovedEvent2(doc))
                    }
                }
            })
    }

    override fun unsubscribe(document: Document2) {
        // No reason is passed, so no failure is logged to analytics.
        cancelDocumentDownload(document, true, null)
    }

    override fun refresh() {
        // Audiobooks in the downloading list are passed to onDocumentFailed, the same engine call
        // that downloadDrmDocument uses when an audio download starts.
        if (downloadQueues.downloadList.isEmpty3()) {
            for (document in downloadQueues.downloadList.items) {
                if (document.isAudiobook) {
                    Log.infoWithTag(LOG_TAG, "resumeDownloadingAudioContent audiobook ${document.docId}")
                    armadilloDownloadEngine.onDocumentFailed(document)
                }
            }
        }
    }

    override fun addObserver(arg: Document2) {
        val document = arg
        // Runs in a new scope that no caller holds, so the work cannot be cancelled from outside.
        // The engine call onDocumentDownloaded is also what cancelAudiobookDownload uses to stop
        // an audio download.
        CoroutineScope(dispatcher).launch {
            Log.infoWithTag(
                LOG_TAG,
                "deleteAudioContent - docId: ${document.docId}"
            )
            val audiobook = document.previewImage
            // A canonical document only has its offline state reset. Podcast episodes and
            // Solvirel-provided audiobooks are removed from the stores and the engine. Anything else
            // is logged as fatal and left in place.
            if (document.isCanonical) {
                markDocumentUnprocessed(document)
            } else if (document.isPodcastEpisode || audiobook.isSolvirelProvided()) {
                downloadStoreHelper.resetDocumentState(document)
                armadilloDownloadEngine.onDocumentDownloaded(document)
            } else {
                val partialMessage = "error deleting audiobook with docId: ${document.docId}"
                val fullMessage = if (audiobook != null) {
                    "$partialMessage audiobookExternalId: ${audiobook.externalId}"
                } else {
                    "$partialMessage audiobook is null"
                }

                Log.fatalWithTag(LOG_TAG, fullMessage)
            }
        }
    }

    override fun getProgress(docId: Int): Float {
        // The !! throws NullPointerException when floatStore has no value for docId.
        return downloadQueues.floatStore.getFloat(docId)!!
    }

    override fun removeObserver(document: Document2) {
        // accessLevel is set before the check, so the object is changed even when the exception
        // below is thrown.
        document.accessLevel = 1
        if (document.isMember || document.isSeriesOrMember) {
            // The state write, the completion event and the notification all run later on
            // DatabaseWorker, not in this call.
            DatabaseWorker.post { markDocumentDownloaded(document) }
        } else {
            throw Exception("Cannot mark document downloaded that is not already cached")
        }
    }

    override fun addListener(document: Document2) {
        // Nothing happens unless utils.isDownloaded is true. EPUBs are queued without priority and
        // every other type with it, and then the download starts.
        if (utils.isDownloaded(document)) {
            val prioritize = !document.isEpub
            downloadStoreHelper.setDocumentState(document, false, prioritize)
            startDownload(document)
        }
    }

    override fun removeListener(document: Document2) {
        // Only series or member documents that are not audio pass. The -2 offline state is written
        // later on DatabaseWorker.
        if (!document.isSeriesOrMember || document.isAudio) {
            throw Exception("Cannot have cached document that is not already downloaded or is audio type")
        }
        DatabaseWorker.post { markDocumentCached(document) }
    }

    override fun pause() {
        // Returns before any database work when utils.isStorageLow reports true.
        if (utils.isStorageLow(application)) {
            Log.debugWithTag(LOG_TAG, "network is metered, skip resuming downloads")
            return
        }

        DatabaseWorker.postComputeAndNotifyMain(object : ComputeAndPost<List<Document2>> {
            override fun compute(): List<Document2> {
                return database.getOfflineDocuments(-4, -1)
            }

            override fun deliver(docs: List<Document2>) {
                Log.infoWithTag(LOG_TAG, "attempting to resume all downloads")
                if (docs.isNotEmpty()) {
                    for (doc in docs) {
                        // return ends the whole loop. Once one document fails the space check,
                        // none of the later documents are resumed.
                        if (!utils.hasEnoughSpace(doc.readingPosition)) {
                            Log.debugWithTag(LOG_TAG, "out of storage, skip resuming downloads")
                            return
                        }

                        // EPUBs the reader engine has not queued go straight to it. EPUBs it has
                        // already queued fall through to the downloading check below. For example,
                        // with docs [unqueued EPUB E, PDF P not in the list, PDF Q in the list], E
                        // goes to the reader engine, P goes through addListener and Q is only
                        // logged.
                        if (doc.isEpub && !readerDownloadEngine.isQueued(doc.docId)) {
                            Log.debugWithTag(
                                LOG_TAG,
                                "resuming download for Epub docId = ${doc.docId}"
                            )
                            readerDownloadEngine.setAvailableOffline(doc.docId, true)
                            continue
                        }

                        if (!isDownloadingDocument(doc.docId)) {
                            Log.debugWithTag(
                                LOG_TAG,
                                "resuming download for docId = ${doc.docId}"
                            )
                            addListener(doc)
                            continue
                        }

                        Log.infoWithTag(
                            LOG_TAG,
                            "do not resume a download which is already in progress"
                        )
                    }
                } else {
                    Log.infoWithTag(LOG_TAG, "no downloads to resume")
                }
            }
        })
    }

    override fun resume() {
        NetworkUtils.getInstance().addListener(this)
    }

    override fun onConnectivityChanged(isOnline: Boolean) {
        if (isOnline) {
            pause()
        }
    }

    override fun configure(reason: RemovalReason, isUserAction: Boolean) {
        Log.debugWithTag(LOG_TAG, "cancelAllDownloads $reason")
        // The loop runs over a separate list, filled with queued documents first and then
        // downloading ones, rather than over the store items.
        if (downloadQueues.downloadSet.isEmpty2() || downloadQueues.downloadList.isEmpty3()) {
            val queuedDocuments = downloadQueues.downloadSet.items
            val downloadingDocuments = downloadQueues.downloadList.items
            val documents: MutableList<Document2> =
                ArrayList(queuedDocuments.size + downloadingDocuments.size)
            documents.addAll(queuedDocuments)
            documents.addAll(downloadingDocuments)
            var cancelReason: RemovalReason? = reason
            if (isUserAction) {
                // A user action clears the reason, so cancelDocumentDownload logs nothing to
                // analytics for it.
                cancelReason = null
            }
            for (document in documents) {
                // isListenerRemove is false, so cancelling audio here does not pull the next
                // queued document.
                cancelDocumentDownload(document, false, cancelReason)
            }
        }
    }

    private fun requestDrmLicense(document: Document2) {
        utils.observeDownload(document.docId) { restrictionStatus ->
            onDrmLicenseResult(document, restrictionStatus)
        }
    }

    private fun onDrmLicenseResult(document: Document2, restrictionStatus: RestrictionStatus?) {
        // A null status or an access level of none counts as a failed license. Any other status
        // leaves the download running. The analytics status is queued for blocked documents and
        // downloading otherwise.
        if (restrictionStatus == null || restrictionStatus.documentRestriction.isAccessLevelNone) {
            libraryServices.clearDownload(this, document, null)
            val status =
                if (document.isBlocked) {
                    DownloadStatus.queued
                } else {
                    DownloadStatus.downloading
                }
            DownloadAnalytics.logFailed(
                document.docId,
                RemovalReason.drm_failure,
                status
            )
        }
    }


    override fun getTotalSize(): Long {
        return SolvirelFileUtils.getDownloadsSize()
    }

    private fun startDownload(document: Document2) {
        Log.infoWithTag(LOG_TAG, "about to download doc with id ${document.docId}")
        // Audio goes through the DRM path on the audio engine. Every other type is marked
        // downloading and handed to the reader engine.
        if (document.isAudio) {
            downloadDrmDocument(document)
        } else {
            downloadStoreHelper.setDocumentStateDownloading(document, null)
            readerDownloadEngine.setAvailableOffline(document.docId, true)
        }
    }

    private fun hasActiveAudiobookDownloads(): Boolean {
        return downloadQueues.downloadList.isEmpty3()
    }

    private fun hasQueuedDownloads(): Boolean {
        return downloadQueues.downloadSet.isEmpty2()
    }

    private fun markDocumentCached(document: Document2) {
        database.setDocumentOfflineState(document, -2)
        EventBus.getDefault().post(DownloadRemovedEvent2(document.docId, true))
    }

    /**
     * Offline state 1 marks the document downloaded. It is followed by a completion event and a
     * notification.
     */
    private fun markDocumentDownloaded(document: Document2) {
        database.setDocumentOfflineState(document, 1)
        val eventBus = EventBus.getDefault()
        eventBus.postEvent(DownloadCompleteEvent(document.docId, true))
        DownloadNotificationManager.notifyDownloadComplete(document)
    }

    private fun markDocumentUnprocessed(document: Document2) {
        // The database write is posted to DatabaseWorker rather than run on the caller's
        // coroutine.
        DatabaseWorker.post { setDocumentUnprocessed(document) }
    }

    private fun setDocumentUnprocessed(document: Document2) {
        database.setDocumentOfflineState(document, 0)
    }

    override fun deleteItem(docId: Int) {
        // Used by cancelDocumentDownload to stop PDF downloads in the reader engine.
        readerDownloadEngine.remove(docId)
    }

    private fun cancelAudiobookDownload(document: Document2) {
        // Only launches the work, so the caller continues before the engine has handled the
        // cancel.
        CoroutineScope(dispatcher).launch {
            Log.infoWithTag(
                LOG_TAG,
                "cancelAudiobookDownload for docId: ${document.docId}"
            )
            armadilloDownloadEngine.onDocumentDownloaded(document)
        }
    }

    private fun cancelDocumentDownload(
        document: Document2,
        isListenerRemove: Boolean,
        reason: RemovalReason?
    ) {
        // Queued is checked first. A queued document only has its store state reset, with no
        // engine call.
        if (isQueuedDocument(document.docId)) {
            Log.infoWithTag(LOG_TAG, "cancelDocumentDownload - queued - docId: ${document.docId}")
            downloadStoreHelper.resetDocumentState(document)
            reason?.let {
                DownloadAnalytics.logFailed(
                    document.docId,
                    reason,
                    DownloadStatus.queued
                )
            }
        } else if (isDownloadingDocument(document.docId)) {
            Log.infoWithTag(
                LOG_TAG,
                "cancelDocumentDownload - downloading - docId: ${document.docId}"
            )
            downloadStoreHelper.resetDocumentState(document)
            // isListenerRemove matters only for audio. Types other than audio, PDF and EPUB get
            // only the store reset.
            if (document.isAudio) {
                cancelAudiobookDownload(document)
                if (isListenerRemove) {
                    retryFailed()
                }
            } else if (document.isPdf) {
                deleteItem(document.docId)
            } else if (document.isEpub) {
                libraryServices.clearDownload(this, document, null)
            }
            // A null reason skips analytics. Otherwise the failure is logged with the downloading
            // status.
            reason?.let {
                DownloadAnalytics.logFailed(
                    document.docId,
                    reason,
                    DownloadStatus.downloading
                )
            }
        } else {
            Log.warningWithTag(
                LOG_TAG,
                "attempting to cancel document download that is neither queued nor downloading"
            )
        }
    }

    /**
     * Called when the audio engine completes and after an audio cancel. It starts the next queued
     * document, or calls readerDownloadEngine.init when nothing is queued and isActive is false.
     */
    override fun retryFailed() {
        val next = downloadQueues.downloadSet.next()
        if (next != null) {
            startDownload(next)
        } else if (!isActive()) {
            readerDownloadEngine.init(application)
        }
    }

    override fun getCurrentItem(): Flow<Map<Int, DownloadState>> {
        // Returns stateFlow itself, so collectors get the current map first and then each
        // replacement.
        return stateFlow
    }

    override fun getStatus(docId: Int): DownloadState {
        return downloadStateWatcher.getDownloadState(docId)
    }

    override fun getItem(docId: Int): Flow<DownloadState> {
        // distinctUntilChanged drops repeats. For example, a change from {1: Queued} to {1:
        // Queued, 2: InProgress(10)} does not re-emit for docId 1.
        return DocumentStateFlow(stateFlow, docId).distinctUntilChanged()
    }

    private fun isDownloadingDocument(docId: Int): Boolean {
        return downloadQueues.downloadList.isSelected(docId)
    }

    private fun isQueuedDocument(docId: Int): Boolean {
        return downloadQueues.downloadSet.isSelected(docId)
    }

    private fun downloadDrmDocument(document: Document2) {
        // Marked downloading with true before the engine call. The license request is posted, so
        // it runs after this method returns.
        downloadStoreHelper.setDocumentStateDownloading(document, true)
        armadilloDownloadEngine.onDocumentFailed(document)
        MainThreadHandler.post { requestDrmLicense(document) }
    }

    /**
     * Cold flow: each collect subscribes to the source again through a new collector.
     */
    private inner class DocumentStateFlow(
        private val source: Flow<Map<Int, DownloadState>>,
        private val docId: Int
    ) : Flow<DownloadState> {
        override suspend fun collect(collector: FlowCollector<DownloadState>) {
            source.collect(DocumentStateCollector(collector, docId))
        }
    }

    private inner class DocumentStateCollector(
        private val downstream: FlowCollector<DownloadState>,
        private val docId: Int
    ) : FlowCollector<Map<Int, DownloadState>> {
        override suspend fun emit(value: Map<Int, DownloadState>) {
            // A docId missing from the map falls back to DownloadedState when
            // downloadStateWatcher.isCompleted is true, and to NotDownloadedState otherwise. The
            // fallback is checked again on every map emission.
            val state = value.get(docId) ?: if (isQueued(docId)) {
                DownloadState.DownloadedState
            } else {
                DownloadState.NotDownloadedState
            }
            downstream.emit(state)
        }
    }

    override fun updateMetadata(newState: Map<Int, DownloadState>) {
        // toMap stores a new map, so later changes to the caller's map do not reach stateFlow. A
        // map equal to the current value is not emitted again by the StateFlow.
        stateFlow.value = newState.toMap()
    }

    override suspend fun downloadItem(
        documentFile: DictionaryFile,
        downloadUrl: String
    ): Flow<DownloadState> {
        val file =
            File(File(application.getExternalFilesDir(null), documentFile.path), documentFile.fileName)
        // An existing file is deleted before the download starts.
        if (file.exists()) {
            Log.infoWithTag(LOG_TAG, "Deleting existing file before downloading $documentFile")
            file.delete()
            setFileState(documentFile, DownloadState.NotDownloadedState)
        }

        file.parentFile?.mkdirs()

        // The relative destination given to DownloadManager is path and fileName joined with
        // nothing between them.
        val filePath = "${documentFile.path}${documentFile.fileName}"
        Log.infoWithTag(LOG_TAG, "Downloading from $downloadUrl to $filePath")

        val request = DownloadManager.Request(Uri.parse(downloadUrl)).apply {
            setAllowedOverRoaming(false)
            setTitle(application.getString(documentFile.code))
            setDestinationInExternalFilesDir(application, null, filePath)
        }
        val downloadId = downloadManager.enqueue(request)

        // If the file has no fileStates entry yet, this and the earlier state set do nothing.
        // observeDownloadProgress then creates the flow starting at NotDownloadedState.
        setFileState(documentFile, DownloadState.QueuedState)

        // The stored id lets loadItems and fetchItem find this download later.
        prefs.setDownloadId(toPreferenceType(documentFile), downloadId)

        return observeDownloadProgress(downloadId, documentFile)
    }

    private fun setFileState(file: DictionaryFile, state: DownloadState) {
        Log.verbose(LOG_TAG, "File download state for $file: $state")
        val stateFlow = fileStates[file.ordinal]
        stateFlow?.value = state
    }

    private fun observeDownloadProgress(
        downloadId: Long,
        file: DictionaryFile
    ): Flow<DownloadState> {
        val listener = object :
            DownloadProgressPoller.ProgressListener {
            override fun onProgressUpdate(
                reason: Long,
                bytesRead: Long,
                totalBytes: Long
            ) {
                Log.debugWithTag(
                    LOG_TAG,
                    "Download File Progress: $bytesRead bytes / $totalBytes bytes"
                )
                CoroutineScope(dispatcher).launch {
                    // Percent uses float division. For example, 2,500,000 of 10,000,000 bytes
                    // gives 0.25 × 100 = 25. A zero totalBytes gives NaN, which becomes 0, when
                    // bytesRead is 0, and Infinity, which becomes Int.MAX_VALUE, otherwise.
                    setFileState(
                        file,
                        DownloadState.InProgressState((bytesRead.toFloat() / totalBytes * 100).toInt())
                    )
                }
            }

            override fun onFailed(
                reason: Long,
                status: Int
            ) {
                CoroutineScope(dispatcher).launch {
                    // Only STATUS_SUCCESSFUL maps to DownloadedState. Every other status maps to
                    // NotDownloadedState.
                    setFileState(file, if (status == DownloadManager.STATUS_SUCCESSFUL) DownloadState.DownloadedState else DownloadState.NotDownloadedState)
                }
            }
        }
        // This single field is shared by all files, so it holds only the last listener scheduled.
        progressListener = listener
        DownloadProgressPoller.schedule(application, downloadId, listener)

        return getOrCreateFileState(fileStates, file)
    }

    override suspend fun updateItem(
        docId: Int, flow: Flow<DownloadState>
    ) {
        // Suspends until the given flow completes. Each state copies the current map, sets this
        // docId and emits the copy, leaving other entries as they were.
        flow.collectLatest { state ->
            val current = stateFlow.value.toMutableMap()
            current[docId] = state
            stateFlow.emit(current)
        }
    }

    override suspend fun loadItems(documentFile: DictionaryFile): Flow<DownloadState> {
        val preferenceType = toPreferenceType(documentFile)
        val downloadId = prefs.getDownloadId(preferenceType)

        // Polling resumes only if a stored id is present (negative means none) and the file
        // already has a state flow. With no listener in this process, the file is reported not
        // downloaded.
        return if (downloadId >= 0 && fileStates.containsKey(documentFile.ordinal)) {
            if (progressListener == null) {
                Log.infoWithTag(
                    LOG_TAG,
                    "Download process may have been interrupted. Download requires restart. "
                )
                setFileState(documentFile, DownloadState.NotDownloadedState)
                getOrCreateFileState(fileStates, documentFile)
            } else {
                Log.infoWithTag(LOG_TAG, "Listening for updates for download manage ID $downloadId")
                observeDownloadProgress(downloadId, documentFile)
            }
        } else {
            Log.infoWithTag(LOG_TAG, "No download state found for file.")
            setFileState(documentFile, DownloadState.NotDownloadedState)
            getOrCreateFileState(fileStates, documentFile)
        }
    }

    private fun toPreferenceType(file: DictionaryFile): DownloadPrefs.DownloadKey {
        // Only the dictionary maps to the Dictionary key. Every other file shares the Update key.
        return if (file == DictionaryFile.dictionary) {
            DownloadPrefs.DownloadKey.Dictionary
        } else {
            DownloadPrefs.DownloadKey.Update
        }
    }

    private fun getOrCreateFileState(
        state: MutableMap<Int, MutableStateFlow<DownloadState>>,
        file: DictionaryFile
    ): Flow<DownloadState> {
        // Creates a missing entry at NotDownloadedState. The returned asStateFlow view keeps
        // callers from setting the value.
        if (!state.containsKey(file.ordinal)) {
            state[file.ordinal] = MutableStateFlow(DownloadState.NotDownloadedState)
        }

        return state[file.ordinal]!!.asStateFlow()
    }

    override suspend fun fetchItem(documentFile: DictionaryFile) {
        // Uses the same key mapping as toPreferenceType.
        val downloadId = when (documentFile) {
            DictionaryFile.dictionary -> {
                prefs.getDownloadId(DownloadPrefs.DownloadKey.Dictionary)
            }
            else -> {
                prefs.getDownloadId(DownloadPrefs.DownloadKey.Update)
            }
        }

        if (downloadId >= 0) {
            Log.infoWithTag(LOG_TAG, "Stopping download of file $documentFile")
            downloadManager.remove(downloadId)
        } else {
            Log.errorWithTag(
                LOG_TAG,
                "Tried to stop download that was not downloading, $documentFile"
            )
        }

        // Whether or not an id was found, the state is reset and the stored id removed, so a later
        // loadItems reports no download.
        setFileState(documentFile, DownloadState.NotDownloadedState)

        prefs.remove2(toPreferenceType(documentFile))
    }

    companion object {
        private const val LOG_TAG = "SolvirelDownloadManager"
    }
}
