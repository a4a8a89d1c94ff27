/*
 * Shows a horizontal progress dialog for one DownloadManager download, whose id travels in the
 * fragment arguments, and keeps it updated. showProgressDialog stores the id and adds the
 * fragment. onCreate reads the id back and creates a one-thread scheduler. onCreateDialog builds
 * the dialog and schedules a poll every 500 ms that reads the download's status and byte counts
 * and posts a percentage to the main thread. When the download succeeds or fails, the poll
 * dismisses the dialog and sets a flag that onDestroy reads to finish the hosting activity.
 */
package app.update;

import app.extensions.DownloadManagerExtKt;
import app.injection2.Log;
import app.resources.AppResourceIds;
import app.util3.FragmentNavigator;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.SolvirelApp;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadProgressDialog extends DialogFragment {

    private static final String TAG = "UpdateUtils";

    private ProgressDialog progressDialog;

    private ScheduledThreadPoolExecutor executor;

    private DownloadManager downloadManager;

    private long downloadId;
    /**
     * -1 means the size is not known yet; the poll keeps reading the total-size column until it
     * gets a value that is not negative.
     */
    private long totalBytes = -1;
    /**
     * Set on the first paused status and never set back to false, so only that first pause is
     * logged.
     */
    private boolean paused = false;

    private Context context;

    /**
     * Written on the scheduler thread when the download ends and read in onDestroy on the main
     * thread.
     */
    private boolean shouldFinishActivity;

    /**
     * The id is stored under the "id" key, which is the key onCreate reads it from.
     */
    public static void showProgressDialog(long id, FragmentManager fragmentManager) {
        Bundle arguments = new Bundle();
        arguments.putLong("id", id);

        DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog();
        downloadProgressDialog.setArguments(arguments);

        FragmentNavigator.addFragment(fragmentManager, downloadProgressDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One thread, so two polls never run at the same time.
        executor = new ScheduledThreadPoolExecutor(1);

        Bundle args = getArguments();
        // Arguments must have been set, as showProgressDialog does; without them args is null and
        // this line throws.
        downloadId = args.getLong("id");

        // The application context, not the activity, is kept for the DownloadManager lookup the
        // poll makes.
        context = SolvirelApp.getInstance();

        // The user cannot dismiss the dialog; the poll closes it when the download succeeds or
        // fails.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        // The maximum of 100 matches the whole-number percentage the poll computes.
        progressDialog.setMax(100);
        progressDialog.setMessage(getActivity().getString(AppResourceIds.solvirel_update_downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        // A null format hides the numeric "progress/max" text, so only the bar and the percentage
        // show.
        progressDialog.setProgressNumberFormat(null);

        // First run starts at once; each later run starts 500 ms after the previous one ends.
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Log.verbose(TAG, "refreshing dialog");
                Query q = new Query();
                q.setFilterById(downloadId);
                // DownloadManager is looked up on the first poll and reused afterwards.
                if (downloadManager == null) {
                    downloadManager = (DownloadManager) DownloadProgressDialog.this.context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                // Closing the cursor on every poll releases the query; an empty result skips this
                // tick and polling goes on.
                try (Cursor cursor = downloadManager.query(q)) {
                    if (!cursor.moveToFirst()) {
                        return;
                    }
                    int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    Log.verbose(TAG, "download status update, download running = " + (DownloadManager.STATUS_RUNNING == downloadStatus) + ". paused = " + (DownloadManager.STATUS_PAUSED == downloadStatus));
                    // Dismissal does not stop this run, so the progress below is still read and
                    // posted once more.
                    if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus || DownloadManager.STATUS_FAILED == downloadStatus) {
                        shouldFinishActivity = true;
                        // The app may be in the background with its state saved by now.
                        dismissAllowingStateLoss();
                    }
                    if (DownloadManager.STATUS_PAUSED == downloadStatus) {
                        int reasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                        int reason = cursor.getInt(reasonIndex);
                        // The reason text is only used in the log message.
                        String reasonString = DownloadManagerExtKt.getPauseOrErrorReason(downloadManager, reason);
                        if (!paused) {
                            Log.errorWithTag(TAG, "Download paused: " + reasonString);
                            paused = true;
                        }
                    }

                    if (totalBytes < 0) {
                        int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        totalBytes = cursor.getLong(sizeIndex);
                    }

                    if (totalBytes > 0) {
                        int downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        long downloadedBytes = cursor.getLong(downloadedIndex);
                        Log.verbose(TAG, downloadedBytes + "/" + totalBytes);

                        // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 =
                        // 25. Multiplying in long before dividing keeps the fraction; Math.max
                        // turns a negative result into 0.
                        final int progress = Math.max(0, (int) ((downloadedBytes * 100) / totalBytes));

                        // ProgressDialog must be changed on the main thread, not on the scheduler
                        // thread.
                        MainThreadHandler.post(new RunnableTask() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(progress);
                            }
                        });
                    }
                }


            }
        }, 0, 500, TimeUnit.MILLISECONDS);

        return progressDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops further polls but lets a poll that is already running finish.
        executor.shutdown();
        if (shouldFinishActivity && getActivity() != null) {
            // MainMenuActivity stays open; any other host activity is finished once the download
            // has ended.
            if (!(getActivity() instanceof MainMenuActivity)) {
                getActivity().finish();
            }
        }
    }
}
