/*
 * Records a document's offline state in the documents database and announces the change on the
 * default EventBus, and shows a dialog that explains a cancelled download. setOfflineState does
 * its work inside a DatabaseTask handed to DatabaseWorker. States below 1 other than -2 become
 * failed, removed, started or cancelled events. For -2 and for states of 1 or more, it also stores
 * the file size and posts a completion event. showDownloadDialog takes a DownloadCanceledEvent,
 * such as the one posted for state 0, and turns its origin into a message.
 */
package app.download;

import androidx.fragment.app.FragmentActivity;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.download.event.DownloadCanceledEvent;
import app.download.event.DownloadCompleteEvent;
import app.download.event.DownloadFailedEvent;
import app.download.event.DownloadRemovedEvent;
import app.download.event.DownloadStartedEvent;
import app.events.EventBusPosting;
import app.injection2.Log;
import app.resources.AppResourceIds;
import app.util3.DocUtils;

import org.greenrobot.eventbus.EventBus;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import com.solvirel.data.download.SolvirelFileUtils;

import document.model.Document2;

public abstract class DownloadUtils {

    /**
     * The database write and the event posting happen inside the task passed to
     * DatabaseWorker.post, so the thread and timing are DatabaseWorker's choice, not the caller's.
     */
    public static void setOfflineState(final int documentId, final int offlineState) {
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                final DocumentsDbAdapter adapter = DocumentsDbAdapter.getInstance();
                Log.debugWithTag("DownloadUtils", "setOfflineState() for docId " + documentId + " to " + offlineState);

                // States below 1, apart from -2, only store the state and notify listeners
                if (offlineState != -2 && offlineState < 1) {
                    adapter.setOfflineState(documentId, offlineState);
                    // Only -5, -4, -1 and 0 post an event. Other values below 1, such as -3, are
                    // stored by the line above and then end in the empty default branch.
                    switch (offlineState) {
                        case -5:
                            EventBusPosting.postEvent(EventBus.getDefault(), new DownloadFailedEvent(documentId));
                            break;
                        case -4:
                            EventBusPosting.postEvent(EventBus.getDefault(), new DownloadRemovedEvent(documentId));
                            break;
                        case -1:
                            final Document2 document = adapter.getDocument(documentId);
                            // The Widevine flag is set only when the document exists and has both
                            // a long and a short description. The started event is posted in every
                            // case.
                            if (document != null && document.getLongDescription() != null && document.getShortDescription() != null) {
                                adapter.setDownloadedWithWidevine(documentId, true);
                            }
                            EventBusPosting.postEvent(EventBus.getDefault(), new DownloadStartedEvent(documentId));
                            break;
                        case 0:
                            final Document2 document2 = adapter.getDocument(documentId);
                            // The Widevine flag is cleared before the lookup result is checked, so
                            // it is reset even when the document row is missing.
                            adapter.setDownloadedWithWidevine(documentId, false);

                            // The cancelled event carries the document itself, so without a row no
                            // event can be built. The problem is only logged.
                            if (document2 == null) {
                                String errorMessage = "setDownloadStatusAndSendEvent - could not broadcast offline state for doc: "
                                        + documentId + ".The document was not found in the database";
                                Log.fatalWithTag("DownloadUtils", errorMessage);
                            } else {
                                EventBusPosting.postEvent(EventBus.getDefault(), new DownloadCanceledEvent(document2, null));
                            }
                            break;
                        default:
                    }
                    return;
                }

                // This point is reached for -2 and for every state of 1 or more. The size is
                // looked up under the document id turned into a string; for example, document 42
                // uses "42".
                final long fileSize = SolvirelFileUtils.getNamedSize(SolvirelApp.getInstance(), String.valueOf(documentId), null);
                adapter.updateOfflineFileInfo(documentId, offlineState, fileSize);
                // -2 gives isDownloaded false, while 1 or 3 give true. A DownloadCompleteEvent is
                // posted in both cases.
                final boolean isDownloaded = (1 <= offlineState);
                Log.debugWithTag("DownloadUtils", "DownloadFinishedEvent posted for " + documentId + " and store offline is " + isDownloaded);
                EventBusPosting.postEvent(EventBus.getDefault(), new DownloadCompleteEvent(documentId, isDownloaded));
            }
        });
    }

    public static void showDownloadDialog(final FragmentActivity activity, final DownloadCanceledEvent event, final boolean finishActivity) {
        // If the fragment manager has already saved its state, showing a dialog is not allowed, so
        // nothing is shown. A null activity, event or origin also skips the dialog.
        if (activity != null && !activity.getSupportFragmentManager().isStateSaved() && event != null && event.getOrigin() != null) {
            final DefaultFormDialog.Builder builder = new DefaultFormDialog.Builder();
            // The origin builds the message from the activity and from the cancelled document
            // converted by DocUtils.
            builder.setMessage(event.getOrigin().getMessage(activity, DocUtils.toDocument(event.getDocument())));
            builder.setPositiveRes(AppResourceIds.okLabel);
            // When finishActivity is true, the dialog is built to finish the activity on dismiss.
            // It is also marked not cancellable, which leaves the OK button as the way to close
            // it.
            builder.setFinishOnDismiss(finishActivity);
            builder.setCancellable(false);
            builder.show(activity.getSupportFragmentManager(), "DownloadUtils");
        }
    }
}
