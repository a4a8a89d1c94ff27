/*
 * Book page action that removes a downloaded document from the device and keeps its menu label in
 * step with the download's state. The constructor injects offlineHelper and downloadManager
 * through the service locator before it reads them. getTitle4 builds a stream of label text:
 * queued, in progress, or the remove label; for any other state it notifies the listener instead.
 * execute shows a confirmation dialog. Confirming runs performRemove on the database worker, which
 * updates the stored offline state and logs analytics; a completion callback may then notify the
 * listener.
 */
package app.bookpage.action;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.analytics.SolvirelAnalytics;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.di3.ServiceLocator;
import app.injection2.Log;
import app.model.AudioPlayerVersion;
import app.remote.RemoteApi;
import app.resources.AppResourceIds;
import app.util3.DownloadObservables;
import app.util3.RunnableTask;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import com.solvirel.data.download.SolvirelFileUtils;

import document.model.Document2;

import downloadstate.DownloadState;
import downloadstate.OfflineManager;

import dq.d_2;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class RemoveFromDeviceAction extends BookPageAction {
    @Inject
    RemoteApi offlineHelper;
    @Inject
    OfflineManager downloadManager;

    /**
     * When true, the in-progress label shows progress with the file size instead of the plain
     * in-progress text; only the sonicRemixEnabled stream reads it.
     */
    private boolean showDeleteWarning;
    /**
     * Read once in the constructor; it decides which of the two title streams getTitle4 builds.
     */
    private boolean sonicRemixEnabled;
    /**
     * Overwritten on every getTitle4 call and read by formatSize, so size labels use the value
     * from the latest getTitle4 call.
     */
    private long downloadFileSize;
    /**
     * Chosen once: the book-page wording when the host is a BookPageActivity, otherwise the
     * general remove label.
     */
    private String actionLabel;
    /**
     * Analytics download source passed to the library removal; it stays null until setCallback is
     * called.
     */
    private SolvirelAnalytics.DownloadAnalytics.DownloadSource callback;

    RemoveFromDeviceAction(FragmentActivity activity, Document document, boolean isReader, boolean showDeleteWarning, Listener listener) {
        super(activity, document, isReader, listener);
        // Injection must come before offlineHelper is read a few lines below, or that field would
        // still be null.
        ServiceLocator.get().inject(this);
        this.showDeleteWarning = showDeleteWarning;
        this.actionLabel = getString2(activity instanceof BookPageActivity ? AppResourceIds.removeFromDeviceBookPage : AppResourceIds.removeFromDevice);
        sonicRemixEnabled = offlineHelper.isValid(AudioPlayerVersion.SonicRemix.getIdentifier());
    }

    private void performRemove() {
        DatabaseWorker.postWithCallback(new DatabaseTask() {
            @Override
            public void run() {
                DocumentsDbAdapter database = DocumentsDbAdapter.getInstance();
                LibraryServices libraryServices = new LibraryServices(database);

                // The stored record is looked up by the download id, not the server id.
                int docId = document.getDownloadId();
                Document2 doc = database.getDocument(docId);

                // A missing row is logged as fatal and the task returns early, so no offline state
                // or analytics is written for it.
                if (doc == null) {
                    Log.fatalWithTag("RemoveFromDeviceAction", "DB doc null for id: " + docId);
                    return;
                }

                int databaseStatus;
                // From the reader for a non-audio document, only the download manager's listener
                // for the doc is removed and status -2 is stored. Every other case runs the
                // library's device removal with the analytics source and stores 0.
                if (isFromReader && !document.isReaderTypeAudio()) {
                    downloadManager.removeListener(doc);
                    databaseStatus = -2;
                } else {
                    libraryServices.removeFromDevice(downloadManager, doc, callback);
                    databaseStatus = 0;
                }

                database.setDocumentOfflineState(doc, databaseStatus);

                // The offline flag is cleared in both branches.
                libraryServices.updateOffline(doc, false);

                // The analytics source is reader_action when removal starts from the reader,
                // toggle_offline otherwise.
                SolvirelAnalytics.LibraryAnalytics.logRemovedFromLibrary(doc.getDocId(), doc.getDocumentType(),
                        isFromReader ? SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.reader_action :
                                SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.toggle_offline);
            }
        }, new RunnableTask() {
            @Override
            public void run() {
                // Uses the same condition as the first branch of the task. Only reader, non-audio
                // removals notify here; in the sonicRemixEnabled stream, other removals notify
                // once the state is none of queued, in progress or downloaded.
                if (isFromReader && !document.isReaderTypeAudio()) {
                    notifyListener();
                }
            }
        });
    }

    /**
     * Fills the progress-with-size string with the given progress and downloadFileSize formatted
     * by the file utilities.
     */
    private String formatSize(int progress) {
        return getFormattedString(AppResourceIds.downloadProgressWithSize, progress, SolvirelFileUtils.formatSize(downloadFileSize));
    }

    @Override
    public d_2 getTitle4() {
        // Captured in a local so the anonymous subscriber below can read it.
        int downloadId = document.getDownloadId();
        downloadFileSize = document.getDownloadFileSize();

        // The state is read synchronously to choose the first title. It is keyed by server id,
        // while the stream below watches the download id.
        final DownloadState status = downloadManager.getStatus(document.getServerId());
        String title;
        if (status instanceof DownloadState.QueuedState) {
            title = getString2(AppResourceIds.downloadQueued);
        } else if (status instanceof DownloadState.InProgressState) {
            title = getString2(AppResourceIds.downloadInProgress);
        } else {
            title = actionLabel;
        }

        // There are two subscription paths. With sonicRemixEnabled, the download state is observed
        // through RxJava 2 and mapped to labels; otherwise a DownloadStateSubscriber listens on
        // the event bus and only notifies the listener.
        if (sonicRemixEnabled) {
            return d_2.h(
                new d_2.a_2() {
                    @Override
                    public void a(Object emitter) {
                        subscribe((Subscriber<Object>) emitter);
                    }

                    public void subscribe(final Subscriber<Object> emitter) {
                        // Bridges an RxJava 2 observable into the RxJava 1 subscriber and delivers
                        // states on the Android main thread.
                        DownloadObservables.INSTANCE.observeDownload(downloadManager, downloadId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Ends the download's observation when the title is unsubscribed.
                                        emitter.add(Subscriptions.create(d::dispose));
                                    }

                                    // Queued gives the queued text. In progress gives progress
                                    // with size when showDeleteWarning is set, else the plain
                                    // in-progress text. Downloaded gives the remove label. Any
                                    // other state emits nothing and notifies the listener.
                                    public void onNext(DownloadState downloadState) {
                                        if (downloadState instanceof DownloadState.QueuedState) {
                                            emitter.onNext(getString2(AppResourceIds.downloadQueued));
                                        } else if (downloadState instanceof DownloadState.InProgressState) {
                                            if (isShowDeleteWarning(RemoveFromDeviceAction.this)) {
                                                emitter.onNext(formatSize(((DownloadState.InProgressState)downloadState).getProgress()));
                                            } else {
                                                emitter.onNext(getString2(AppResourceIds.downloadInProgress));
                                            }
                                        } else if (downloadState instanceof DownloadState.DownloadedState) {
                                            emitter.onNext(getActionLabel(RemoveFromDeviceAction.this));
                                        } else {
                                            notifyListener();
                                        }
                                    }

                                    // Errors and completion pass nothing on to the title
                                    // subscriber.
                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    // The raw Observer delivers Object, so this overload casts and
                                    // forwards to the typed handler; a non-DownloadState value
                                    // would throw ClassCastException.
                                    @Override
                                    public void onNext(Object downloadState) {
                                        onNext((DownloadState) downloadState);
                                    }
                                });
                    }
                }
            ).A().x(fq.a_2.c()).F(title);
        } else {
            return d_2.h(
                new DownloadStateSubscriber(this, downloadId)
            ).A().x(fq.a_2.c()).F(title);
        }
    }

    @Override
    public void execute() {
        // The confirm button wording depends on whether the download has completed, checked by
        // server id when the dialog opens.
        int confirmButtonResId = downloadManager.isCompleted(document.getServerId()) ? AppResourceIds.removeCompletedDownload : AppResourceIds.removeFromDevice;

        // The dialog is shown under the tag returned by toString, which is the fixed class name.
        new DefaultFormDialog.Builder()
            .setTitleRes(AppResourceIds.removeDialogTitle)
            .setMessage(activity.getResources().getString(AppResourceIds.removeDialogMessage))
            .setNegativeRes(AppResourceIds.cancel)
            .setPositiveRes(confirmButtonResId)
            .setResultListener(new ConfirmDialogListener())
            .show(activity.getSupportFragmentManager(), toString());
    }

    /**
     * The value is read when the database task runs, not when the dialog is confirmed.
     */
    public void setCallback(SolvirelAnalytics.DownloadAnalytics.DownloadSource callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "RemoveFromDeviceAction";
    }

    /**
     * These static accessors let code outside the instance reach private state; removeFromDevice
     * runs the same removal as a confirmed dialog.
     */
    static boolean isShowDeleteWarning(RemoveFromDeviceAction action) {
        return action.showDeleteWarning;
    }

    static String getActionLabel(RemoveFromDeviceAction action) {
        return action.actionLabel;
    }

    static SolvirelAnalytics.DownloadAnalytics.DownloadSource getCallback(RemoveFromDeviceAction action) {
        return action.callback;
    }

    static String formatSizeFor(RemoveFromDeviceAction action, int progress) {
        return action.formatSize(progress);
    }

    static void removeFromDevice(RemoveFromDeviceAction action) {
        action.performRemove();
    }

    /**
     * Only result request id 801 starts the removal; results with any other request id are
     * ignored.
     */
    class ConfirmDialogListener implements DefaultFormDialog.ResultListener {
        @Override
        public void onResult(int requestId, Bundle result) {
            if (requestId == 801) {
                performRemove();
            }
        }
    }
}
