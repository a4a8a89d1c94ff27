/*
 * Runs the reading-history progress sync as a scheduled job while a user session exists. When no
 * activity is resumed and the job carries the periodic id, it cancels that job and asks
 * JobScheduler to schedule reading-history progress again instead of syncing. Otherwise the sync
 * runs on BackgroundExecutor, and its boolean result becomes the reschedule flag passed to
 * jobFinished.
 */
package com.solvirel.app.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.analytics.JobIds;
import app.injection2.Log;
import app.injection2.UserManager;
import app.jobs.JobScheduler;
import app.jobs.ReadingHistoryProgressSync;
import app.util3.BackgroundExecutor;

import com.solvirel.app.ActivityLifecycleMonitor;

public final class LibraryAndReadingHistoryProgressJobService extends JobService {

    private static final String TAG = "LibraryAndReadingHistoryProgressJobService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.debugWithTag(TAG, "on start job: " + params.getJobId());
        // Any other job id skips this visibility check and goes straight to the session test.
        if (!ActivityLifecycleMonitor.getInstance().hasResumedActivities() && (params.getJobId() == JobIds.readingHistoryProgressJobId)) {
            Log.debugWithTag(TAG, "App is not visible so unschedule future foreground period job: " + params.getJobId());
            JobScheduler.getInstance().cancelJob(getApplicationContext(), params.getJobId());
            JobScheduler.getInstance().scheduleReadingHistoryProgress(getApplicationContext());
            return false;
        }
        if (UserManager.getInstance().hasSession()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean result = ReadingHistoryProgressSync.getInstance().sync();

                    Log.debugWithTag(TAG, "on finished for job: " + params.getJobId() + " and will retry: " + result);
                    jobFinished(params, result);
                }
            });

            // Returning true tells the system the work continues asynchronously until jobFinished
            // is called.
            return true;
        }

        Log.debugWithTag(TAG, "Not running job for logged out user");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debugWithTag(TAG, "on stop job: " + params.getJobId());
        // Returning true asks the system to reschedule; the running sync itself is not interrupted
        // here.
        return true;
    }
}
