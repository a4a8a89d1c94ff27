/*
 * Refreshes account info as a scheduled job. After the same visibility check as the other periodic
 * sync jobs, it fetches account info on BackgroundExecutor without first testing for a session. It
 * then passes the second element of the returned Pair to jobFinished as the reschedule flag.
 */
package com.solvirel.app.sync;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Pair;

import com.solvirel.app.ActivityLifecycleMonitor;

import app.analytics.JobIds;
import app.injection2.Log;
import app.injection2.UserManager;
import app.jobs.JobScheduler;
import app.util3.BackgroundExecutor;

@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncUserAccountJobService extends JobService {

    private static final String TAG = "SyncUserAccountJobService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.debugWithTag(TAG, "on start job: " + params.getJobId());

        if (!ActivityLifecycleMonitor.getInstance().hasResumedActivities() && (params.getJobId() == JobIds.userAccountJobId)) {
            Log.debugWithTag(TAG, "App is not visible so unschedule future foreground period job: " + params.getJobId());
            JobScheduler.getInstance().cancelJob(getApplicationContext(), params.getJobId());
            JobScheduler.getInstance().scheduleUserAccount(getApplicationContext());
            return false;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Pair response = UserManager.getInstance().fetchAccountInfo(true);
                // Anything but Boolean.TRUE in second, including null, gives false, so the job is
                // not rescheduled.
                final boolean result = Boolean.TRUE.equals(response.second);

                Log.debugWithTag(TAG, "on finished for job: " + params.getJobId() + " and will retry: " + result);
                jobFinished(params, result);
            }
        });
        // The job stays active until the runnable calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debugWithTag(TAG, "on stop job: " + params.getJobId());
        // Returning true requests a reschedule if the system stops the job early.
        return true;
    }
}
