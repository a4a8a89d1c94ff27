/*
 * Syncs all offline reading progress as a scheduled job. When no activity is resumed and the job
 * has the periodic progress-offline id, it cancels that job and schedules progress-offline again
 * instead of syncing. Users without a session end the job at once. Otherwise
 * OfflineProgressSyncService.syncAll runs on BackgroundExecutor, and its result is passed to
 * jobFinished as the reschedule flag.
 */
package com.solvirel.app.sync;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.app.ActivityLifecycleMonitor;

import app.analytics.JobIds;
import app.injection2.Log;
import app.injection2.UserManager;
import app.jobs.JobScheduler;
import app.progress.OfflineProgressSyncService;
import app.util3.BackgroundExecutor;

@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncProgressOfflineJobService extends JobService {

    private static final String TAG = "ProgressOfflineJobService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.debugWithTag(TAG, "on start job: " + params.getJobId());
        // Only the periodic id is subject to this visibility check.
        if (!ActivityLifecycleMonitor.getInstance().hasResumedActivities() && (params.getJobId() == JobIds.progressOfflineJobId)) {
            Log.debugWithTag(TAG, "App is not visible so unschedule future foreground period job: " + params.getJobId());
            JobScheduler.getInstance().cancelJob(getApplicationContext(), params.getJobId());
            JobScheduler.getInstance().scheduleProgressOffline(getApplicationContext());
            return false;
        }
        if (UserManager.getInstance().hasSession()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final boolean result = OfflineProgressSyncService.getInstance().syncAll();

                    Log.debugWithTag(TAG, "on finished for job: " + params.getJobId() + " and will retry: " + result);
                    jobFinished(params, result);
                }
            });
            // Keeps the job alive until the background runnable calls jobFinished.
            return true;
        } else {
            Log.debugWithTag(TAG, "Not running job for logged out user");
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debugWithTag(TAG, "on stop job: " + params.getJobId());
        // Asks for a reschedule; the background sync is left running.
        return true;
    }
}
