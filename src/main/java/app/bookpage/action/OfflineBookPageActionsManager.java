package app.bookpage.action;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;

import javax.inject.Inject;

import app.analytics.SolvirelAnalytics;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.di3.ServiceLocator;
import document.model.Document2;
import app.extensions.ActivityExtKt;
import app.injection2.Log;
import result.ResultCallback;
import rx.Subscription;
import app.util3.DocUtils;
import downloadstate.DownloadState;
import downloadstate.OfflineManager;

/**
 * A class that manages the download/remove document actions that can be done while in a book page.
 * It will make sure to render the proper states for the different buttons in the screen, and will make sure that
 * it is completely in sync with the {@link OfflineManager}
 */
public class OfflineBookPageActionsManager {

    public interface TextListener {
        void onTextUpdated(String updatedText);
    }

    private FragmentActivity activity;
    private TextListener defaultAction;
    private BookAction downloadAction;
    private RemoveFromDeviceAction removeAction;
    private BookPageAction currentAction;
    private boolean isFromReader;
    private Document document;
    /**
     * This holds the title subscription of the current action only. It is replaced on every
     * updateAction, so a stale action cannot overwrite the text.
     */
    private Subscription pendingSubscription;

    @Inject
    OfflineManager downloadManager;

    /**
     * downloadManager is set by the injection call at the end, and refreshAction depends on it.
     */
    public OfflineBookPageActionsManager (FragmentActivity activity, boolean isFromReader, TextListener defaultAction) {
        this.activity = activity;
        this.isFromReader = isFromReader;
        this.defaultAction = defaultAction;
        ServiceLocator.get().injectOfflineBookPageActionsManager(this);
    }

    public BookPageAction getCurrentAction() {
        return currentAction;
    }

    /**
     * This must run before refreshAction or updateAction, which dereference document and the
     * actions created here. The isFromReader parameter shadows the field, and the remove action
     * receives both values.
     */
    public void initialize(final Document document, SolvirelAnalytics.DownloadAnalytics.DownloadSource downloadSource, boolean isFromReader) {
        this.document = document;

        Log.debugWithTag("OfflineBookPgActionsManager", "initialize document id " + this.document.getServerId() + ", isFromReader " + isFromReader);

        final BookPageAction.Listener listener = new BookPageAction.Listener() {

            @Override
            public void onActionStarted(BookPageAction action) {
                // On start, the document is reloaded by DatabaseWorker and the result is delivered
                // to handleDocument.
                DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<Document2>() {
                    @Override
                    public void deliver(Document2 document) {
                        handleDocument(document);
                    }

                    @Override
                    public Document2 compute() {
                        return DocumentsDbAdapter.getInstance().getDocument(OfflineBookPageActionsManager.this.document.getServerId());
                    }

                    public void handleDocument(Document2 updatedDocument) {
                        // If the document is no longer stored or the activity is gone, the
                        // previous document and actions are kept.
                        if (updatedDocument != null && !ActivityExtKt.isGone(activity)) {
                            OfflineBookPageActionsManager.this.document = DocUtils.toDocument(updatedDocument);

                            // Both actions get the reloaded document, so whichever one becomes
                            // current renders fresh state.
                            downloadAction.setDocument(OfflineBookPageActionsManager.this.document);
                            removeAction.setDocument(OfflineBookPageActionsManager.this.document);

                            refreshAction();
                        }
                    }
                });

                // This refresh uses the state known now; the database result triggers another one
                // later.
                refreshAction();
            }

            @Override
            public void onActionChanged(BookPageAction action) {
                refreshAction();
            }

        };

        this.downloadAction = new BookAction(activity, this.document, isFromReader, listener);
        this.downloadAction.setDownloadSource(downloadSource);
        this.removeAction = new RemoveFromDeviceAction(activity, this.document, isFromReader, this.isFromReader, listener);
        this.removeAction.setCallback(downloadSource);

        refreshAction();
    }

    public boolean isDownloadAction() {
        return currentAction == downloadAction;
    }

    /**
     * The field is nulled, so calling this again does nothing.
     */
    public void dispose() {
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }
    }

    /**
     * Refreshes the current document action based on the download state provided by the {@link OfflineManager}.
     * It will make sure that the different UI elements are in sync with the state, and will call the
     * {@link TextListener} instance passed by parameter on the initialization of the manager
     */
    public void refreshAction() {
        final DownloadState downloadState = downloadManager.getStatus(document.getServerId());
        // Queued and in-progress downloads count as downloaded, so the remove action shows as soon
        // as a download is requested. A null or any other state shows the download action.
        boolean isDownloadedOrInProgress = (downloadState instanceof DownloadState.DownloadedState ||
                                            downloadState instanceof DownloadState.InProgressState  ||
                                            downloadState instanceof DownloadState.QueuedState);
        updateAction(isDownloadedOrInProgress);
    }

    /**
     * Updates the current action the document which is visible. It will switch the action to download (if
     * <code>showRemoveDownloadAction</code> is <code>false</code>), or to remove from device (if <code>showRemoveDownloadAction</code>
     * is <code>true</code>).
     * It will also delivery the different strings related to this current action.
     * @param showRemoveDownloadAction A flag indicating what action should be show for the document. It is up to the caller to
     *                                 compute that action and pass it by parameter.
     */
    public void updateAction(boolean showRemoveDownloadAction) {
        if (showRemoveDownloadAction) {
            // isDownloadAction compares currentAction by identity with these two instances.
            currentAction = removeAction;
        } else {
            currentAction = downloadAction;
        }

        Log.debugWithTag("OfflineBookPgActionsManager", "updateAction document id " + document.getServerId() + ", showRemoveDownloadAction = " + showRemoveDownloadAction + ", action " + currentAction);

        // Avoid having a stale action that could end up updating the view incorrectly
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
        }

        // Each title value emitted by the current action is forwarded to the TextListener.
        pendingSubscription = currentAction.getTitle4().subscribe(new ResultCallback<String>() {
            @Override
            public void onNext(String value) {
                showText(value);
            }

            public void showText(String text) {
                String newText;
                // The subtitle is read from the current action when a value arrives, and is
                // appended only when opened from the reader: title "A" with subtitle "B" gives "A
                // B".
                if (isFromReader &&
                    getCurrentAction().getSubtitle() != null) {
                    newText = text + " " + getCurrentAction().getSubtitle();
                } else {
                    newText = text;
                }
                defaultAction.onTextUpdated(newText);
            }

            @Override
            public void onComplete() {
                // no-op
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are logged as fatal, and the previously shown text stays.
                Log.fatalFromThrowable(throwable);
            }
        });
    }
}
