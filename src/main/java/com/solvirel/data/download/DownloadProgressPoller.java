/*
 * Polls the platform DownloadManager for one download id on a shared timer and turns each answer
 * into a listener call. Each run queries the id's row: a running download yields a progress
 * update, while a completed, failed or missing row ends the polling through finish. Every listener
 * call is posted to the main looper, so listeners never run on the timer thread.
 */
package com.solvirel.data.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Follows a download of the platform DownloadManager by asking for its state once a second. The
 * listener hears progress while it runs and, on the main thread, onFailed once it ends: with
 * DownloadManager.STATUS_SUCCESSFUL as the reason when it completed, else the manager's reason.
 */
public final class DownloadProgressPoller {
    private static final long PERIOD_MS = 1000L;
    /**
     * One daemon timer thread serves every scheduled download, so their polls run one after
     * another and the timer never keeps the process alive.
     */
    private static final Timer TIMER = new Timer("download-progress", true);

    public interface ProgressListener {
        void onProgressUpdate(long downloadId, long bytesDownloaded, long totalBytes);

        void onFailed(long downloadId, int reason);
    }

    private DownloadProgressPoller() {
    }

    /**
     * Starts polling; cancel the returned task to stop early.
     */
    public static TimerTask schedule(Context context, final long downloadId, final ProgressListener listener) {
        final DownloadManager manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Runs listener calls on the main thread instead of the timer thread that executes run.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                try {
                    // A download row that no longer exists, or a null cursor, ends polling with
                    // ERROR_UNKNOWN rather than polling forever.
                    if (cursor == null || !cursor.moveToFirst()) {
                        finish(DownloadManager.ERROR_UNKNOWN);
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        finish(DownloadManager.STATUS_SUCCESSFUL);
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        finish(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
                    } else {
                        // Pending, running and paused downloads land here; the total can be -1
                        // while the manager does not yet know the size.
                        final long soFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        final long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        mainThread.post(() -> listener.onProgressUpdate(downloadId, soFar, total));
                    }
                } finally {
                    // Closing the cursor in finally also covers the early return after finish.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            private void finish(final int reason) {
                // Cancelling first stops any later run of this task, so the listener hears the end
                // only once.
                cancel();
                mainThread.post(() -> listener.onFailed(downloadId, reason));
            }
        };
        // A zero delay makes the first query run at once, then once per period.
        TIMER.schedule(task, 0L, PERIOD_MS);
        return task;
    }
}
