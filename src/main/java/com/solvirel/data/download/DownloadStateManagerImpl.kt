/*
 * Keeps each document's place in the shared download storage in step with lifecycle calls and
 * events. Documents enter the queue through setDocumentState. setDocumentStateDownloading moves
 * them to the downloading list, zeroing progress and recording a start time. They leave both lists
 * through resetDocumentState or the DownloadCompleteEvent handler. The instance registers itself
 * on the default EventBus in its constructor, so both handlers receive main-thread events from
 * creation on.
 */
package com.solvirel.data.download

import android.annotation.SuppressLint
import app.database.DocumentsDbAdapter
import document.model.Document2
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadProgressEvent
import app.download.event.DownloadRemovedEvent
import app.download.DownloadUtils
import app.events.postEvent
import app.injection2.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadStateManagerImpl(
    private val downloadStore: DownloadStorage,
    private val documentsDbAdapter: DocumentsDbAdapter,
) :
    DownloadStateManager {

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Membership in the downloading list, matched by docId.
     */
    private fun isDownloading(index: Int) = getStores().getDownloadList().isSelected(index)

    /**
     * Membership in the queue, matched by docId.
     */
    private fun isQueued(docId: Int) = getStores().getDownloadSet().isSelected(docId)

    override fun resetDocumentState(document: Document2) {
        // add2 removes the document from the queue and add3 from the downloading list; with the
        // attempt count cleared and offline state 0 written, the document ends outside both lists.
        getStores().getDownloadSet().add2(document)
        getStores().getDownloadList().add3(document)
        getStores().getIntStore().reset(document.docId)
        DownloadUtils.setOfflineState(document.docId, 0)
    }

    override fun setDocumentState(document: Document2, downloadEarly: Boolean, setAdapterState: Boolean) {
        val docId = document.docId
        Log.infoWithTag("DownloadStoreHelper", "queueing doc $docId, at front = $downloadEarly")
        // A document that is already queued is only logged: it is neither moved to the front nor
        // announced again.
        if (!isQueued(docId)) {
            // With downloadEarly the document goes to the head of the queue, so the storage's
            // next() returns it first; otherwise it is appended.
            getStores().getDownloadSet().setSelected(document, downloadEarly)
            EventBus.getDefault().postEvent(DownloadRemovedEvent(document.docId))
            if (setAdapterState) {
                documentsDbAdapter.setDocumentOfflineState(document, -4)
            }
        } else {
            Log.warningWithTag("DownloadStoreHelper", "attempting to queue doc that is already queued!")
        }
    }

    override fun getStores(): DownloadStorage = downloadStore

    override fun setDocumentStateDownloading(document: Document2, setAdapterState: Boolean?) {
        val docId = document.docId
        val isAlreadyDownloading = isDownloading(docId)
        // remove4 adds the document to the downloading list; the check keeps it from being added
        // twice.
        if (!isAlreadyDownloading) {
            getStores().getDownloadList().remove4(document)
        }
        // add2 takes the document out of the queue, so after this call it sits only in the
        // downloading list.
        getStores().getDownloadSet().add2(document)
        getStores().getFloatStore().setFloat(docId, 0f)
        // This wall-clock start time is read back through getLongStore when a download completes,
        // for download-time analytics.
        getStores().getLongStore().setLong(docId, System.currentTimeMillis())

        // A null flag skips the offline-state write entirely.
        if (setAdapterState != null) {
            DownloadUtils.setOfflineState(
                docId,
                if (setAdapterState) -1 else -5
            )
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadCompleteEvent) {
        val documentId: Int = event.docId
        // Events for documents in neither list are ignored without loading anything.
        if (isQueued(documentId) || isDownloading(documentId)) {
            val document = documentsDbAdapter.loadDocumentAsync(documentId)
            document.o(
                { b1 ->
                    if (isQueued(documentId)) {
                        Log.errorWithTag(
                            "DownloadStoreHelper",
                            "DownloadFinishedEvent received for $documentId. Removing from queue.",
                        )
                        val b3 = getStores().getDownloadSet()
                        b3.add2(b1!!)
                    }
                    // add3 here removes the document from the downloading list.
                    if (isDownloading(documentId)) {
                        Log.debugWithTag(
                            "DownloadStoreHelper",
                            "DownloadFinishedEvent received for $documentId. Removing from downloading.",
                        )
                        val c = getStores().getDownloadList()
                        c.add3(b1!!)
                    }
                },
            ) {
                Log.fatalWithTag(
                    "DownloadStoreHelper",
                    "unable to retrieve document",
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadProgressEvent) {
        val documentId = event.docId
        // Only a queued document is affected; an event for one already downloading or unknown is
        // ignored.
        if (isQueued(documentId)) {
            val document = documentsDbAdapter.loadDocumentAsync(documentId)
            document.o(
                { b ->
                    if (!b.isEpub()) {
                        Log.nonFatal("DownloadStoreHelper", "This should not happen for type: ${b.effectiveType}")
                    }
                    Log.debugWithTag(
                        "DownloadStoreHelper",
                        "DownloadProgressEvent received for $documentId. Removing from queue." + " Adding to Downloading",
                    )
                    val b1 = getStores().getDownloadSet()
                    // add2 drops the document from the queue and remove4 adds it to the
                    // downloading list with progress restarted at 0f; unlike the completion
                    // handler, queue membership is not checked again inside the callback.
                    b1.add2(b!!)
                    getStores().getDownloadList().remove4(b)
                    getStores().getFloatStore().setFloat(documentId, 0f)
                },
            ) {
                Log.fatalWithTag(
                    "DownloadStoreHelper",
                    "unable to retrieve document",
                )
            }
        }
    }
}
