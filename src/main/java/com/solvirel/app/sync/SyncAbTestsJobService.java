/*
 * Syncs A/B test assignments from the server as a scheduled job. It first applies the same
 * foreground check as the other sync jobs, cancelling and rescheduling the periodic id when
 * nothing is resumed. It then ends at once when no server-controlled experiment names exist.
 * Otherwise it starts AbTestManager's server sync, keeps the returned request so onStopJob can
 * cancel it, and reports the callback's Boolean as the reschedule flag.
 */
package com.solvirel.app.sync;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.api.ApiClient;
import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.SolvirelApp;

import abtest.AbTestExperiment;
import abtest.AbTestManager;

import app.analytics.JobIds;
import app.injection2.Log;
import app.jobs.JobScheduler;
import app.util3.Callback;

@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncAbTestsJobService extends JobService {

    private static final String TAG = "SyncAbTestsJobService";

    /**
     * Holds the latest in-flight request; it stays null when onStartJob returned before starting a
     * sync.
     */
    private ApiClient.ApiRequest apiRequest;

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.debugWithTag(TAG, "on start job: " + params.getJobId());
        if (!ActivityLifecycleMonitor.getInstance().hasResumedActivities() && (params.getJobId() == JobIds.abTestsJobId)) {
            Log.debugWithTag(TAG, "App is not visible so unschedule future foreground period job: " + params.getJobId());
            JobScheduler.getInstance().cancelJob(getApplicationContext(), params.getJobId());
            JobScheduler.getInstance().scheduleAbTests(getApplicationContext());
            return false;
        }
        if (AbTestExperiment.getServerControlledNames().length == 0) {
            Log.debugWithTag(TAG, "There are no AB Tests currently");
            return false;
        }
        apiRequest = AbTestManager.getInstance().syncFromServer(SolvirelApp.getInstance(), new Callback() {
            @Override
            public void onResult(Object obj) {
                handleResult((Boolean) obj);
            }

            public void handleResult(Boolean obj) {
                // A null result counts as false, so the job is not rescheduled.
                final boolean result = Boolean.TRUE.equals(obj);

                Log.debugWithTag(TAG, "on finished for job: " + params.getJobId() + " and will retry: " + result);
                jobFinished(params, result);
            }
        });

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debugWithTag(TAG, "on stop job: " + params.getJobId());
        if (apiRequest != null) {
            Log.debugWithTag(TAG, "cancelling api request");
            apiRequest.cancel();
        }
        // Cancels the request but still returns true, so the system reschedules the stopped job.
        return true;
    }
}
