/*
 * Keeps an in-memory map of download states by document id. The map is seeded from the database's
 * offline documents and then updated by EventBus download events handled on the main thread. Each
 * handler writes the new state and then calls postDownloadStateChanged, which rebroadcasts the
 * state and hands the whole map to the OfflineManager. loadOfflineDocuments has to be called
 * before any events are received, because that is where registration happens. Lookups for unknown
 * ids fall back to NotDownloadedState through the map's default, except in isCompleted and
 * isActive, which read the plain entry.
 */
package com.solvirel.data.download

import dagger.Lazy
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import document.model.Document2
import downloadevents.CachedForReaderEvent
import downloadevents.CachingForReaderEvent
import app.download.event.DownloadCanceledEvent
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadProgressEvent
import app.download.event.DownloadRemovedEvent
import app.download.event.DownloadRemovedEvent2
import app.download.event.DownloadStartedEvent
import app.download.event.DownloadSwapEvent
import downloadstate.DownloadState
import downloadstate.OfflineManager
import app.events.IndexedFlag
import events.LoggedOutEvent
import javax.inject.Inject
import app.injection2.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the download state of each document and posts a [DownloadStateChangedEvent] whenever it changes.
 */
class DownloadStateWatcher {

    /**
     * Wrapped in Lazy so the OfflineManager is resolved only when a state change is posted or an
     * in-progress document needs its progress.
     */
    @Inject
    lateinit var solvirelDownloadManager: Lazy<OfflineManager>

    /**
     * withDefault affects only getValue. getValue on an absent id returns NotDownloadedState,
     * while plain get and containsKey still treat the id as missing.
     */
    private val downloadStates = mutableMapOf<Int, DownloadState>().withDefault { _: Int -> DownloadState.NotDownloadedState }

    /**
     * Injection runs at construction, so solvirelDownloadManager is set before any handler or loader
     * can use it.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    private fun postDownloadStateChanged(docId: Int) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "postEvent DownloadStateChangedEvent for $docId"
        )
        // getValue is used so that an id just removed by a cancel still posts NotDownloadedState
        // and does not fail.
        EventBus.getDefault().post(DownloadStateChangedEvent(docId, downloadStates.getValue(docId)))
        // The whole map is passed on, not only the changed entry, and only after the event has
        // been posted.
        solvirelDownloadManager.get().updateMetadata(downloadStates)
    }

    /**
     * True when at least one entry is queued or in progress; downloaded and cached entries do not
     * count.
     */
    fun hasActiveDownloads(): Boolean {
        return downloadStates.any { it.value is DownloadState.InProgressState || it.value is DownloadState.QueuedState }
    }

    fun loadOfflineDocuments() {
        // The check makes a repeated call only reload from the database, without a second register
        // call.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document2>> {

            override fun compute(): List<Document2> {
                return DocumentsDbAdapter.getInstance().getOfflineDocuments(-1, -4, 1, -2, -5)
            }

            override fun deliver(result: List<Document2>) {
                // Results go through applyOfflineContentStates, which never overwrites states that
                // events set before the load finished.
                applyOfflineContentStates(result)
            }
        })
    }

    /**
     * Reads the raw entry, so an id with no entry gives null and the result is false.
     */
    fun isCompleted(docId: Int) = downloadStates[docId] is DownloadState.DownloadedState

    /**
     * Like isCompleted, this reads the raw entry. A missing id yields null, which matches none of
     * the three states, so the result is false.
     */
    fun isActive(docId: Int) = downloadStates[docId].let {
        it is DownloadState.DownloadedState ||
            it is DownloadState.InProgressState ||
            it is DownloadState.QueuedState
    }

    /**
     * Only ids not yet in the map are added, and no DownloadStateChangedEvent is posted for them.
     * The when branches are checked top to bottom, so a document that is both isSeriesOrMember and
     * isBlocked becomes DownloadedState.
     */
    fun applyOfflineContentStates(result: List<Document2>) {
        downloadStates.putAll(
            result.filter { !downloadStates.containsKey(it.docId) }
                .map { doc ->
                    doc.docId to when {
                        doc.isSeriesOrMember -> DownloadState.DownloadedState
                        doc.isBlocked -> DownloadState.QueuedState
                        // The manager's progress is converted with toInt, so a fractional value
                        // such as 42.9 would become 42.
                        doc.isNotRestrictedNonPublic -> DownloadState.InProgressState(solvirelDownloadManager.get().getProgress(doc.docId).toInt())
                        doc.isFreePreview -> DownloadState.CachingForReaderState
                        doc.isMember -> DownloadState.CachedForReaderState
                        else -> DownloadState.NotDownloadedState
                    }
                })
    }

    /**
     * Never null: unknown or cleared ids read as NotDownloadedState.
     */
    fun getDownloadState(docId: Int): DownloadState {
        return downloadStates.getValue(docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadRemovedEvent: DownloadRemovedEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "DownloadQueuedEvent received for ${downloadRemovedEvent.docId}"
        )

        // This event puts the document back into QueuedState, which hasActiveDownloads and
        // isActive count as active.
        downloadStates[downloadRemovedEvent.docId] = DownloadState.QueuedState
        postDownloadStateChanged(downloadRemovedEvent.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadStartedEvent: DownloadStartedEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "DownloadStartedEvent received for ${downloadStartedEvent.docId}"
        )
        // A start always resets progress to 0, even if an earlier progress event left a higher
        // value.
        downloadStates[downloadStartedEvent.docId] = DownloadState.InProgressState(0)
        postDownloadStateChanged(downloadStartedEvent.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadProgressEvent: DownloadProgressEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "DownloadProgressEvent received for ${downloadProgressEvent.docId} with progress ${downloadProgressEvent.progress}"
        )
        downloadStates[downloadProgressEvent.docId] = DownloadState.InProgressState(downloadProgressEvent.progress)
        postDownloadStateChanged(downloadProgressEvent.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadSwapEvent: DownloadSwapEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "AudiobookDownloadProgressEvent received for ${downloadSwapEvent.docId} with progress ${downloadSwapEvent.progress}"
        )
        // Handled the same way as DownloadProgressEvent, replacing whatever state was there with
        // InProgressState.
        downloadStates[downloadSwapEvent.docId] = DownloadState.InProgressState(downloadSwapEvent.progress)
        postDownloadStateChanged(downloadSwapEvent.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadCanceledEvent: DownloadCanceledEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "DownloadCanceledEvent received for ${downloadCanceledEvent.document.docId}"
        )
        // The entry is removed rather than set. The posted state is therefore the
        // NotDownloadedState default, and a later applyOfflineContentStates may seed this id
        // again.
        downloadStates.remove(downloadCanceledEvent.document.docId)
        postDownloadStateChanged(downloadCanceledEvent.document.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadRemovedEvent: DownloadRemovedEvent2) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "DownloadRemovedEvent received for ${downloadRemovedEvent.docId}"
        )
        // The reader cache is kept when the event says the file is still cached; otherwise the
        // document goes back to NotDownloadedState.
        if (downloadRemovedEvent.docFileCachedForReader) {
            downloadStates[downloadRemovedEvent.docId] = DownloadState.CachedForReaderState
        } else {
            downloadStates[downloadRemovedEvent.docId] = DownloadState.NotDownloadedState
        }
        postDownloadStateChanged(downloadRemovedEvent.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadFinishedEvent: DownloadCompleteEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "DownloadFinishedEvent received for ${downloadFinishedEvent.docId} and for store offline: ${downloadFinishedEvent.storeToDevice}"
        )
        // When storeToDevice is false the file was only cached for reading, so isCompleted stays
        // false.
        if (downloadFinishedEvent.storeToDevice) {
            downloadStates[downloadFinishedEvent.docId] = DownloadState.DownloadedState
        } else {
            downloadStates[downloadFinishedEvent.docId] = DownloadState.CachedForReaderState
        }
        postDownloadStateChanged(downloadFinishedEvent.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CachedForReaderEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "CachedForReaderEvent received for ${event.docId}"
        )
        downloadStates[event.docId] = DownloadState.CachedForReaderState
        postDownloadStateChanged(event.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CachingForReaderEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "CachingForReaderEvent received for ${event.docId}"
        )
        downloadStates[event.docId] = DownloadState.CachingForReaderState
        postDownloadStateChanged(event.docId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(documentDelete: IndexedFlag) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "DocumentDeletedEvent received for ${documentDelete.index}"
        )
        // Only a disabled flag resets the state. An enabled flag is logged and otherwise ignored,
        // with no event posted.
        if (!documentDelete.enabled) {
            downloadStates[documentDelete.index] = DownloadState.NotDownloadedState
            postDownloadStateChanged(documentDelete.index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(userLoggedOutEvent: LoggedOutEvent) {
        Log.debugWithTag(
            "DownloadStateWatcher",
            "LoggedOutEvent received"
        )
        // Clears the map without posting any event and without unregistering. Listeners keep their
        // last states while lookups now return NotDownloadedState, and a later
        // applyOfflineContentStates can seed every id again.
        downloadStates.clear()
    }

    /**
     * Carries the state read with getValue at posting time, so it is never null.
     */
    data class DownloadStateChangedEvent(
        val docId: Int,
        val downloadState: DownloadState
    )

    companion object
}
