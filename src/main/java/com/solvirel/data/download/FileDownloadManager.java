/*
 * Serialises file downloads so that one request at a time runs through DownloadService, holding
 * the rest in per-document queues. addRequest registers a listener and enqueues; startNextDownload
 * takes the docId 0 queue first, then document queues in map order, and starts the service.
 * Results arrive as EventBus events on the main thread and reach onDownloadSuccess or
 * onDownloadFailure, which notify listeners, retry or requeue, then start the next request. Shared
 * state is guarded by the static lock, whose reentrancy lets helpers lock again inside locked
 * callers.
 */
package com.solvirel.data.download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.SolvirelAnalytics;
import app.download.DownloadUtils;
import app.download.event.DownloadFailedEvent;
import app.download.event.DownloadSucceededEvent;
import app.injection2.Log;
import util.Connectivity;
import com.solvirel.app.SolvirelApp;
import downloadstate.OfflineManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only manages 1 download at a time. Queues up the rest.
 * Handles notifying all listeners when it's done.
 */
public class FileDownloadManager implements Connectivity.ConnectivityListener {

    private static final String TAG = "FileDownloadManager";

    private static FileDownloadManager sInstance;
    /**
     * Guards listenersByRequest, retryCounts, queues and currentRequest; Java monitors are
     * reentrant, so nested calls such as enqueue into startNextDownload do not deadlock.
     */
    private static final Object lock = new Object();
    private final Context context;

    /**
     * Keyed by DownloadRequest.equals, so equal requests share one listener list; a list is
     * removed only when its request succeeds.
     */
    @NonNull
    private final Map<DownloadRequest, List<DownloadListener>> listenersByRequest = new HashMap<>();

    /**
     * Retry attempts per request. Entries are cleared by a success and by cancelAllDownloads.
     */
    @NonNull
    private final Map<DownloadRequest, Integer> retryCounts = new HashMap<>();

    // Queues keyed by docId; a LinkedHashMap keeps their order for prioritization.
    @NonNull
    private Map<Integer, List<DownloadRequest>> queues = new LinkedHashMap<>();

    /**
     * The request handed to DownloadService, or null when idle; startNextDownload starts nothing
     * while it is set, which keeps downloads one at a time.
     */
    private DownloadRequest currentRequest;

    /**
     * onFailure can reach the same registration more than once, because failures keep listeners
     * registered; onSuccess removes them.
     */
    public interface DownloadListener {
        void onSuccess(DownloadRequest request);

        void onFailure(DownloadRequest request, DownloadException exception);
    }

    public static synchronized FileDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileDownloadManager();
        }
        return sInstance;
    }

    private FileDownloadManager() {
        context = SolvirelApp.getInstance();
    }

    //region Listeners

    private void notifyListenersForDoc(final int docId, final DownloadException exception) {
        // Tells every queued request of the document plus the current one if it belongs to that
        // document, so callers that drop the queue must call this first.
        synchronized (lock) {
            Log.errorWithTag(TAG, "notifyAllListenersForDoc() " + docId);

            List<DownloadRequest> queue = queues.get(docId);
            if (queue != null) {
                for (DownloadRequest request : queue) {
                    notifyListeners(request, exception);
                }
            }

            if (currentRequest != null && currentRequest.docId == docId) {
                notifyListeners(currentRequest, exception);
            }
        }
    }

    private void notifyListeners(@NonNull DownloadRequest request, @Nullable DownloadException exception) {
        synchronized (lock) {
            List<DownloadListener> listeners = listenersByRequest.get(request);
            if (listeners != null) {
                Log.debugWithTag(TAG, "notifyListeners (" + listeners.size() + "), docId = " + request.docId + "; filePath = " + request.filePath + "; fontPackage = " + request.fontPackage);

                // Removing before the callbacks means a listener that re-adds an equal request
                // during onSuccess gets a fresh list instead of losing it with the old one.
                if (exception == null) {
                    listenersByRequest.remove(request);
                }
                // Iterates a copy so a callback may add listeners for this request without a
                // ConcurrentModificationException.
                for (DownloadListener listener : new ArrayList<>(listeners)) {
                    if (exception == null) {
                        listener.onSuccess(request);
                    } else {
                        listener.onFailure(request, exception);
                    }
                }
            }
        }
    }

    //endregion

    //region Callbacks from DownloadService

    private void onDownloadFailure(@NonNull DownloadRequest request, @NonNull DownloadException exception) {
        Log.debugWithTag(TAG, "onDownloadFailure; docId = " + request.docId + "; filePath = " + request.filePath+ "; fontPackage = " + request.fontPackage);

        // Events for a request that is no longer current, such as one cancelled while the service
        // ran, are dropped here.
        if (!request.equals(currentRequest)) {
            Log.errorWithTag(TAG, "should not happen unless the app is killed while downloads are ongoing");
            return;
        }

        synchronized (lock) {
            OfflineManager.RemovalReason failureReason = OfflineManager.RemovalReason.download_error;

            // Counts are keyed by equals, so an equal request added later inherits the count; one
            // that used up its retries gets none.
            int currentRetryCount = retryCounts.containsKey(request) ? retryCounts.get(request) : 0;

            boolean shouldRetry = false;
            boolean notifyAllForDocId = true;
            // Trace for any other code: the first failure sets the count to 1 and restarts, the
            // second to 2, the third to 3; the fourth finds 3, gives up and tells only this
            // request's listeners.
            if (exception.getCode() == 10006) {
                // out of storage
                failureReason = OfflineManager.RemovalReason.out_of_storage;
            } else if (exception.getCode() == 10002) {
                // no internet
                failureReason = OfflineManager.RemovalReason.offline;
            } else if (exception.getCode() == 10008) {
                // expired token: no retry
            } else {
                // retry up to 3 times
                if (currentRetryCount < 3) {
                    currentRetryCount++;
                    retryCounts.put(request, currentRetryCount);
                    if (currentRetryCount < 3 ||
                            currentRetryCount == 3) {
                        // The request is restarted directly without going through the queues, so
                        // the next queued download keeps waiting.
                        currentRequest = request;
                        DownloadService.startDownloadForRequest(context, currentRequest);
                        Log.debugWithTag(TAG, "retry (#" + currentRetryCount + ") request, docId = " + currentRequest.docId + "; filePath = " + currentRequest.filePath + "; fontPackage = " + currentRequest.fontPackage);
                        shouldRetry = true;
                    } else {
                        notifyAllForDocId = false;
                    }
                } else {
                    notifyAllForDocId = false;
                }
            }

            // When there is no retry, the failure is logged, listeners are told and the slot is
            // freed. The next download is started once the queue has been tidied below.
            if (!shouldRetry) {
                SolvirelAnalytics.DownloadAnalytics.logFailed(request.docId, failureReason, SolvirelAnalytics.DownloadAnalytics.DownloadStatus.downloading);
                Log.errorWithTag(TAG, "skip retry, send failure exception, docId = " + currentRequest.docId + "; filePath = " + currentRequest.filePath+ "; fontPackage = " + currentRequest.fontPackage);
                // Codes 10006, 10002 and 10008 fail every request of the document; only the
                // exhausted-retry case limits the failure to this request.
                if (notifyAllForDocId) {
                    notifyListenersForDoc(request.docId, exception);
                } else {
                    notifyListeners(request, exception);
                }

                currentRequest = null;
            }

            // Runs after the notifications because notifyListenersForDoc reads the document's
            // queue to find whom to tell.
            if (exception.getCode() == 10008) {
                Log.errorWithTag(TAG, "Token is expired for doc: " + request.docId);
                queues.remove(request.docId);
            } else if (exception.getCode() == 10006) {
                Log.errorWithTag(TAG, "Out of storage, remove queue for doc " + request.docId);
                queues.remove(request.docId);
            } else if (exception.getCode() == 10002) {
                Log.errorWithTag(TAG, "No Internet");
                // A request that failed in the service was already taken off its queue, so it goes
                // back at the end of its document queue; one failed by failIfOffline is still at
                // the head and stays there.
                List<DownloadRequest> queue = queues.get(request.docId);
                if (queue == null || !queue.contains(request)) {
                    Log.debugWithTag(TAG, "put request back in the queue, docId = " + request.docId + "; filePath = " + request.filePath + "; fontPackage = " + request.fontPackage);
                    enqueue(request);
                }
            }

            // Offline failures start nothing, since the next request would fail the same way;
            // onConnectivityChanged resumes later.
            if (!shouldRetry && exception.getCode() != 10002) {
                startNextDownload();
            }
        }
    }

    private void onDownloadSuccess(DownloadRequest request) {
        Log.debugWithTag(TAG, "onDownloadSuccess; docId = " + request.docId + "; filePath = " + request.filePath + "; fontPackage = " + request.fontPackage);
        if (!request.equals(currentRequest)) {
            Log.errorWithTag(TAG, "should not happen unless the app is killed while downloads are ongoing");
            return;
        }

        synchronized (lock) {
            // Cleared before startNextDownload so the next queued request can begin; listeners
            // below then run with that request already current.
            currentRequest = null;
            retryCounts.remove(request);
            startNextDownload();

            notifyListeners(request, null);
        }
    }

    //endregion

    //region Public Methods

    public void addRequest(@Nullable DownloadRequest request, @Nullable DownloadListener listener) {
        if (request == null) {
            Log.fatalWithTag(TAG, "request is null");
            return;
        }
        // Font requests carry no token; any other request without one is dropped with a fatal log.
        if (!request.hasFontPackage() && request.accessToken == null) {
            Log.fatalWithTag(TAG, "accessToken is null");
            return;
        }

        synchronized (lock) {
            List<DownloadListener> listeners;
            if (listenersByRequest.containsKey(request)) {
                listeners = listenersByRequest.get(request);
            } else {
                listeners = new ArrayList<>();
                listenersByRequest.put(request, listeners);
            }
            if (listener != null) {
                listeners.add(listener);
            }

            // See if we need to enqueue or elevate priority
            List<DownloadRequest> queue = queues.get(request.docId);
            // A request equal to the current one is neither queued nor moved, yet its listener is
            // attached and hears that run's result. One already queued only moves to the head of
            // its own document queue, and the new request's priority is ignored.
            boolean onlyElevatePriority = false;

            // enqueue?
            if (!(currentRequest != null && currentRequest.equals(request))) {
                // never enqueue if already current
                if (queue == null || !queue.contains(request)) {
                    enqueue(request);
                } else {
                    onlyElevatePriority = true;
                }
            }

            if (onlyElevatePriority) {
                moveToFront(queue, request);
            }
        }
    }

    public void cancelAllDownloads() {
        synchronized (lock) {
            Log.debugWithTag(TAG, "cancelAllDownloadsOnLogout()");
            DownloadException cancelException = new DownloadException(10001, "cancel all");
            List<Integer> docIds = new ArrayList<>(queues.keySet());
            for (Integer docId : docIds) {
                notifyListenersForDoc(docId, cancelException);
            }
            // notifyListenersForDoc already told the current request when its document had a
            // queue, so this covers only a current request without one and avoids a second
            // notification.
            if (currentRequest != null && !docIds.contains(currentRequest.docId)) {
                notifyListeners(currentRequest, cancelException);
            }
            queues.clear();
            currentRequest = null;
            retryCounts.clear();
        }
    }

    public void cancelDocument(int docId) {
        synchronized (lock) {
            // Listeners hear the cancel before the queue is dropped, because the notification
            // reads that queue.
            notifyListenersForDoc(docId, new DownloadException(10001, "cancel"));
            boolean shouldStartNext = false;

            if (queues.containsKey(docId)) {
                // Cancel document
                queues.remove(docId);
                shouldStartNext = true;
            }

            if (currentRequest != null && currentRequest.docId == docId) {
                currentRequest = null;
                // This document's queue is already gone, so the next request comes from another
                // document.
                startNextDownload();
                shouldStartNext = true;
            }

            if (shouldStartNext) {
                Log.debugWithTag(TAG, "cancelDocumentDownloadMayStartNextDownload() for " + docId);
                DownloadUtils.setOfflineState(docId, 0);
            }
        }
    }

    public void elevatePriority(final int docId) {
        synchronized (lock) {
            // Nothing to reorder unless this document has a queue and at least one other queue
            // exists.
            if (!(queues.containsKey(docId) && queues.size() > 1)) {
                return;
            }

            Log.debugWithTag(TAG, "elevatePriority for " + docId);
            List<DownloadRequest> requests = queues.remove(docId);

            // LinkedHashMap cannot insert at the front, so the map is rebuilt with this document
            // first and the rest in their old order; the docId 0 queue is still served first.
            Map<Integer, List<DownloadRequest>> updatedQueues = new LinkedHashMap<>();
            updatedQueues.put(docId, requests);
            updatedQueues.putAll(queues);
            this.queues = updatedQueues;
        }
    }

    /**
     * Registers the instance with the event bus and for connectivity changes.
     */
    public void register() {
        // Registers sInstance, so call it on the instance from getInstance; until then no download
        // event or reconnect reaches this manager.
        EventBus.getDefault().register(sInstance);
        Connectivity.getInstance().addListener(sInstance);
    }

    //endregion

    //region Helper Methods

    private void enqueue(@NonNull DownloadRequest request) {
        synchronized (lock) {

            Log.debugWithTag(TAG, "enqueue(); docId = " + request.docId + "; filePath = " + request.filePath + "; fontPackage = " + request.fontPackage);
            List<DownloadRequest> queue;
            if (queues.containsKey(request.docId)) {
                queue = queues.get(request.docId);
            } else {
                queue = new ArrayList<>();
                // Only a new document queue is placed by priority: HIGH puts it ahead of all
                // existing queues, NORMAL after them.
                if (DownloadRequest.DownloadPriority.HIGH == request.priority) {
                    // pre-pend queue to local copies of queues
                    Map<Integer, List<DownloadRequest>> updatedQueues = new LinkedHashMap<>();
                    updatedQueues.put(request.docId, queue);
                    updatedQueues.putAll(queues);
                    queues = updatedQueues;
                } else {
                    queues.put(request.docId, queue);
                }
            }
            // update queue
            queue.add(request);

            startNextDownload();
        }
    }

    /**
     * Starts the next download if no download is currently in progress.
     * <p/>
     * Font downloads go first, then the document queues in their order.
     */
    private void startNextDownload() {
        synchronized (lock) {
            if (currentRequest != null) {
                Log.debugWithTag(TAG, "download in progress, docId = " + currentRequest.docId + "; filePath = " + currentRequest.filePath);
                return;
            }

            DownloadRequest nextRequest = null;
            // Font requests are queued under docId 0
            List<DownloadRequest> queue = queues.get(0);
            // Font requests have docId 0, so they run before any document request.
            if (queue != null && queue.size() > 0) {
                nextRequest = queue.get(0);

                // offline check
                if (failIfOffline(nextRequest)) { return; }

                // Removal comes after the offline check, so a request failed by failIfOffline
                // stays at the head of its queue.
                queue.remove(0);
                if (queue.isEmpty()) {
                    Log.debugWithTag(TAG, "removing font queue");
                    queues.remove(0);
                }
            }

            // otherwise take the first request of the first non-empty queue
            Iterator<Integer> docs = queues.keySet().iterator();
            // The loop ends once a request is picked, so removing a queue below never advances the
            // iterator again and cannot throw ConcurrentModificationException.
            while (nextRequest == null && docs.hasNext()) {
                int docId = docs.next();
                queue = queues.get(docId);

                if (!queue.isEmpty()) {
                    nextRequest = queue.get(0);

                    // offline check
                    if (failIfOffline(nextRequest)) { return; }

                    queue.remove(0);
                }

                // An emptied queue is kept when the request just taken is a placeholder, so
                // isDocumentQueued still reports the document.
                if (queue.isEmpty() && nextRequest != null && !nextRequest.isPlaceholder()) {
                    // queue placeholder manages it's own queue
                    Log.debugWithTag(TAG, "removing docId queue = " + docId);
                    queues.remove(docId);
                }
            }

            if (nextRequest != null) {
                currentRequest = nextRequest;

                DownloadService.startDownloadForRequest(context, nextRequest);
                Log.debugWithTag(TAG, "startNextDownload(), docId = " + currentRequest.docId + "; filePath = " + currentRequest.filePath+ "; fontPackage = " + currentRequest.fontPackage);

                if (currentRequest.isPlaceholder()) {
                    // Passes -1 for encrypted placeholders and -5 otherwise.
                    int offlineState = currentRequest.encrypted ? -1 : -5;
                    DownloadUtils.setOfflineState(currentRequest.docId, offlineState);
                }
            }
        }
    }

    private void moveToFront(List<DownloadRequest> queue, DownloadRequest request) {
        synchronized (lock) {
            Log.debugWithTag(TAG, "updateQueue(); docId = " + request.docId + "; filePath = " + request.filePath + "; fontPackage = " + request.fontPackage);
            // Moves the request within its document queue only; the document's place among queues
            // is changed by elevatePriority instead.
            queue.remove(request);
            queue.add(0, request);
            startNextDownload();
        }
    }

    private boolean failIfOffline(DownloadRequest request) {
        // currentRequest is set first because onDownloadFailure ignores requests that are not
        // current; that path clears it again without starting the next one.
        if (!Connectivity.isAppOnline()) {
            currentRequest = request;
            onDownloadFailure(currentRequest, new DownloadException(10002, "No Internet"));
            return true;
        } else {
            return false;
        }
    }

    //endregion

    //region Queries Methods

    public boolean hasPendingDownloads() {
        synchronized (lock) {
            if (currentRequest != null) {
                return true;
            }

            // Empty queues kept for placeholders do not count here, although isDocumentQueued
            // still counts them.
            for (List<DownloadRequest> queue : queues.values()) {
                if (queue.size() > 0) {
                    return true;
                }
            }

            return false;
        }
    }

    public boolean isDocumentQueued(int docId) {
        synchronized (lock) {
            return queues.containsKey(docId) || (currentRequest != null && currentRequest.docId == docId);
        }
    }

    //endregion

    //region Connectivity

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Disconnects need no action here, since the offline check in startNextDownload blocks new
        // starts.
        if (connected) {
            Log.debugWithTag(TAG, "onInternetConnectivityChanged(), resume downloads");
            startNextDownload();
        }
    }

    //endregion

    //region EventBus Events

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadSucceededEvent event) {
        // Both handlers run on the main thread and take effect only after register().
        onDownloadSuccess(event.request);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadFailedEvent event) {
        onDownloadFailure(event.request, event.exception);
    }

    //endregion
}
