/*
 * Runs document and file downloads inside a foreground service that is driven entirely by start
 * intents. The static start and stop methods put extras on an intent, and onStartCommand shows the
 * ongoing notification before it cancels a document, schedules an idle check, or hands the intent
 * to a DownloadTask on one of two single-thread executors. The task either asks downloadManager
 * for a document, whose callbacks post offline-state updates to DatabaseWorker, or passes a file
 * request to DownloadServiceTask. hasPendingWork and a delayed check stop the service once work is
 * done, and EventBus download results trigger a retry or refresh when no downloads are pending.
 */
package com.solvirel.data.download;

import android.app.Notification;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.library.DownloadNotificationManager;
import com.solvirel.app.notifications.SolvirelNotificationChannel;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.di3.ServiceLocator;
import app.download.event.DownloadFailedEvent;
import app.download.event.DownloadSucceededEvent;
import app.injection2.Log;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import app.util3.ServiceLauncher;
import downloadstate.OfflineManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    /**
     * Each pool has one thread and an unbounded queue, so its tasks run one at a time in arrival
     * order. Store-to-device work uses a separate pool so it never waits behind other downloads.
     * Both pools are static and shared by every instance of the service.
     */
    private static ThreadPoolExecutor backgroundThreadPool = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
    private static ThreadPoolExecutor foregroundThreadPool = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());

    /**
     * Delay in milliseconds before stopIfIdle runs.
     */
    private static final int STOP_SERVICE_DELAY = 15000;
    private static final int NOTIFICATION_ID = 112;

    private static ServiceLauncher serviceHelper = new ServiceLauncher(DownloadService.class);
    private FileDownloadManager connectivity = FileDownloadManager.getInstance();
    /**
     * These public fields are never assigned in this class. They are used only after onCreate has
     * called the ServiceLocator inject.
     */
    public DownloadCallback downloadManager;
    public DocumentsDbAdapter downloadRepository;
    public OfflineManager downloadController;
    /**
     * Set to true by every start that is not a simple start, cleared only by onDownloadsDone, and
     * read by stopIfIdle when the delayed check fires.
     */
    private boolean hasPendingWork = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.infoWithTag(TAG, "creating service");
        super.onCreate();
        // Injection happens before EventBus registration because the event handlers use
        // downloadController.
        ServiceLocator.get().inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        serviceHelper.onServiceDestroyed();
        Log.infoWithTag(TAG, "destroying service");
        // Passing true also removes the ongoing download notification.
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both result events share one handler that passes on whether the device was online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadFailedEvent event) {
        handleConnectivityChange(event.info.isOnline);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadSucceededEvent event) {
        handleConnectivityChange(event.info.isOnline);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Runs on every start, including stop and simple starts, so the service is in the
        // foreground before any branch runs.
        startForeground(NOTIFICATION_ID, buildForegroundNotification());
        serviceHelper.onServiceCreated(this);
        // A simple start leaves hasPendingWork unchanged. If nothing else set it, the check 15000
        // ms later stops the service; if an earlier download left it true, the service keeps
        // running.
        if (intent != null && intent.hasExtra("ARG_SIMPLE_START")) {
            scheduleStopCheck();
            return super.onStartCommand(intent, flags, startId);
        } else {
            // Any other start, including a cancel request, marks work as pending.
            hasPendingWork = true;
        }
        // -1 means no cancel was requested, so a document id of -1 can never be cancelled.
        final int docToStop;
        if (intent != null) {
            docToStop = intent.getIntExtra("ARG_STOP_DOWNLOAD_IN_PROGRESS_DOC_ID", -1);
        } else {
            docToStop = -1;
        }

        if (intent == null) {
            Log.errorWithTag(TAG, "onStartCommand: cannot start DownloadService with null intent");
        } else if (docToStop != -1) {
            Log.infoWithTag(TAG, "onStartCommand: stopping docId: " + docToStop);
            // After cancelling, onDownloadsDone schedules a stop only if FileDownloadManager has
            // no other pending downloads.
            downloadManager.onDocumentCancelled(docToStop);
            onDownloadsDone();
        } else {
            // startDownloadForRequest never sets this extra, so file requests always go to the
            // foreground pool even when they are encrypted.
            if (intent.getBooleanExtra("ARG_STORE_TO_DEVICE", false)) {
                Log.infoWithTag(TAG, "onStartCommand: running on background thread pool");
                new DownloadTask(this).executeOnExecutor(backgroundThreadPool, intent);
            } else {
                Log.infoWithTag(TAG, "onStartCommand: running on foreground thread pool");
                new DownloadTask(this).executeOnExecutor(foregroundThreadPool, intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates the channel before building, because from Android 8 onward a notification posted to
     * a missing channel is not shown. The notification is ongoing, lowest priority, alerts once
     * and is hidden on secure lock screens.
     */
    private Notification buildForegroundNotification() {
        final SolvirelNotificationChannel channel = SolvirelNotificationChannel.DOWNLOAD_IN_PROGRESS;
        SolvirelNotificationChannel.createChannel(channel);
        final Notification notification;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channel.getChannelId());
        mBuilder.setContentTitle(getString(AppResourceIds.download_notification_title)).setContentText(
                getString(AppResourceIds.download_notification_text)).setSmallIcon(DrawableIds.ic_download_notification).
                setAutoCancel(false).setVisibility(NotificationCompat.VISIBILITY_PRIVATE).setOngoing(true).
                setOnlyAlertOnce(true).setVibrate(null).setPriority(NotificationCompat.PRIORITY_MIN);
        notification = mBuilder.build();
        return notification;
    }

    private void downloadFile(DownloadRequest download) {
        new DownloadServiceTask(this, download).execute();
    }

    /**
     * Does nothing while FileDownloadManager still has pending downloads. Otherwise an online
     * result retries failed downloads and an offline result only refreshes.
     */
    private void handleConnectivityChange(boolean isOnline) {
        if (!connectivity.hasPendingDownloads()) {
            if (isOnline) {
                downloadController.retryFailed();
            } else {
                downloadController.refresh();
            }
        }
    }

    private void stopIfIdle() {
        if (!hasPendingWork) {
            serviceHelper.stopService(this);
        }
    }

    /**
     * Handler() binds to the calling thread's looper, and every caller here runs on the main
     * thread. Several checks can be queued at once, and each reads hasPendingWork when it fires,
     * so a start that arrives in between keeps the service alive.
     */
    private void scheduleStopCheck() {
        new Handler().postDelayed(this::stopIfIdle, STOP_SERVICE_DELAY);
    }

    /**
     * Runs on the executor thread that called DownloadTask's backgroundAction. Every callback
     * posts its database work to DatabaseWorker rather than running it on the download thread.
     */
    void downloadDocument(final int docId, final boolean storeToDevice) {

        try {
            downloadManager.onDocumentReady(docId, storeToDevice, new DownloadCallback2() {
                @Override
                public void setListener(DownloadInfo downloadInfo) {
                    DatabaseWorker.post2(() -> updateDocumentMetadata(downloadInfo, docId));
                }

                @Override
                public void onSuccess() {
                    DatabaseWorker.post2(() -> onSuccessUpdate(storeToDevice, docId));
                }

                @Override
                public void onFailure() {
                    DatabaseWorker.post2(() -> onFailureUpdate(storeToDevice, docId));
                }

                // On success, the document's offline state is reset to 0 after the retry or
                // refresh.
                private void onSuccessUpdate(boolean storeToDevice, int docId) {
                    if (storeToDevice) {
                        downloadController.retryFailed();
                    } else {
                        downloadController.refresh();
                    }
                    downloadRepository.setOfflineState(docId, 0);
                }

                // When a store-to-device download fails, the offline state is set to the current
                // epoch seconds, so 12345678 ms becomes 12345. Any other failure sets it to -2.
                private void onFailureUpdate(boolean storeToDevice, int docId) {
                    if (storeToDevice) {
                        downloadController.retryFailed();
                        downloadRepository.setOfflineState(docId, (int) (System.currentTimeMillis() / 1000));
                        DownloadNotificationManager.notifyDownloadComplete(docId);
                    } else {
                        downloadController.refresh();
                        downloadRepository.setOfflineState(docId, -2);
                    }
                }

                // Stores the completed flag as the string "1" or "0" in is_partial_doc.
                private void updateDocumentMetadata(DownloadInfo downloadInfo, int docId) {
                    final ContentValues values = new ContentValues();
                    values.put("filetype", downloadInfo.getTitle());
                    values.put("meta_gaps", downloadInfo.path);

                    String is_partial_doc = downloadInfo.completed ? "1" : "0";

                    values.put("is_partial_doc", is_partial_doc);

                    downloadRepository.updateDocument(docId, values);
                }
            });
        } catch (DownloadException e) {
            // The exception is logged and not rethrown, so DownloadTask still returns true.
            Log.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    /**
     * Called on the main thread, from postAction and from the cancel branch.
     */
    void onDownloadsDone() {
        if (!connectivity.hasPendingDownloads()) {
            hasPendingWork = false;
            scheduleStopCheck();
        }
    }

    /**
     * DownloadTask reads these two extras back when no file request is attached.
     */
    public static void startDownload(int docId, boolean isStoreForOffline) {
        Log.infoWithTag(TAG, "launchDownloadService -  doc: " + docId + " isStoreForOffline: " + isStoreForOffline);
        final SolvirelApp appInstance = SolvirelApp.getInstance();
        final Intent downloadService = new Intent(appInstance, DownloadService.class);

        downloadService.putExtra("ARG_DOC_ID", docId);
        downloadService.putExtra("ARG_STORE_TO_DEVICE", isStoreForOffline);

        startServiceWithIntent(appInstance, downloadService);
    }

    /**
     * The request travels as a Parcelable extra, and DownloadTask takes both the doc id and the
     * storage flag from it rather than from intent extras.
     */
    public static void startDownloadForRequest(Context context, DownloadRequest download) {
        Log.infoWithTag(TAG, "launchDownloadService with FileDownloadRequest - doc " + download.docId);

        final Intent downloadService = new Intent(context, DownloadService.class);
        downloadService.putExtra("ARG_FILE_REQUEST", download);

        startServiceWithIntent(context, downloadService);
    }

    /**
     * Starts the service without any work, so it stops itself 15000 ms later unless other work has
     * set hasPendingWork.
     */
    public static void startAndScheduleStop() {
        final SolvirelApp appInstance = SolvirelApp.getInstance();
        final Intent downloadService = new Intent(appInstance, DownloadService.class);
        downloadService.putExtra("ARG_SIMPLE_START", true);
        startServiceWithIntent(appInstance, downloadService);
    }

    private static void startServiceWithIntent(Context appInstance, Intent downloadService) {
        serviceHelper.startService(appInstance, downloadService);
    }

    /**
     * Cancellation also goes through onStartCommand, which reads this id.
     */
    public static void stopDownload(int docId) {
        final SolvirelApp appInstance = SolvirelApp.getInstance();
        final Intent downloadService = new Intent(appInstance, DownloadService.class);
        downloadService.putExtra("ARG_STOP_DOWNLOAD_IN_PROGRESS_DOC_ID", docId);

        startServiceWithIntent(appInstance, downloadService);
    }
    /**
     * Stops the service at once, whatever the value of hasPendingWork.
     */
    public static void stopDownloadService(Context context) {
        serviceHelper.stopService(context);
    }

    /**
     * Holds the service only weakly, so a queued task does not keep a destroyed service alive. If
     * the service has been collected, the work is skipped.
     */
    private static class DownloadTask extends AsyncTask<Intent, Integer, Boolean> {

        private WeakReference serviceRef;

        DownloadTask(DownloadService service) {
            serviceRef = new WeakReference(service);
        }

        @Override
        protected Boolean doInBackground(Intent... intents) {
            return backgroundAction(intents);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            postAction(result);
        }

        /**
         * Values come from the file request when one is attached, and otherwise from intent
         * extras, with doc id defaulting to 0 and storage to false. The boolean returned tells
         * postAction whether to call onDownloadsDone.
         */
        protected Boolean backgroundAction(Intent... intents) {
            Intent intent = intents[0];
            DownloadRequest downloadRequest = intent.getParcelableExtra("ARG_FILE_REQUEST");

            final int docId = (downloadRequest != null) ?
                    downloadRequest.docId : intent.getIntExtra("ARG_DOC_ID", 0);
            final boolean isStorageRequest = (downloadRequest != null) ? downloadRequest.encrypted :
                    intent.getBooleanExtra("ARG_STORE_TO_DEVICE", false);

            // For example, startDownload(0, false) reaches this check, logs a fatal error and
            // returns true.
            if (docId <= 0 && downloadRequest == null) {
                Log.fatalWithTag(TAG, "invalid doc id (<=0) passed through intent to download service");
                return true;
            }

            // Plain document downloads run synchronously on this executor thread.
            if (downloadRequest == null) {
                if (serviceRef.get() != null) {
                    ((DownloadService) serviceRef.get()).downloadDocument(docId, isStorageRequest);
                }
                return true;
            }
            // Both branches start the same file download. Only a non-placeholder request without a
            // font package returns true and triggers onDownloadsDone afterwards.
            if (!downloadRequest.isPlaceholder() && !downloadRequest.hasFontPackage()) {
                if (serviceRef.get() != null) {
                    downloadFileFor((DownloadService) serviceRef.get(), downloadRequest);
                }
                return true;
            } else {
                if (serviceRef.get() != null) {
                    downloadFileFor((DownloadService) serviceRef.get(), downloadRequest);
                }
                return false;
            }
        }

        /**
         * Runs on the main thread after backgroundAction. The service is notified only when the
         * result is true and the service is still reachable.
         */
        protected void postAction(Boolean isApiOnly) {
            super.onPostExecute(isApiOnly);
            if (serviceRef.get() != null && isApiOnly) {
                ((DownloadService) serviceRef.get()).onDownloadsDone();
            }
        }
    }

    /**
     * Gives the static nested task access to the service's private downloadFile.
     */
    static void downloadFileFor(DownloadService downloadService, DownloadRequest download) {
        downloadService.downloadFile(download);
    }
}
