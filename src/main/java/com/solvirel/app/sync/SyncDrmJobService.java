/*
 * Syncs DRM data as a scheduled job with no session or visibility precondition. onStartJob posts a
 * DrmTask to DatabaseWorker, and the task calls DrmUtils.syncDrm and stores the returned request
 * on the service. DrmCallback later passes the result to jobFinished as the reschedule flag. The
 * static nested classes reach the service and job parameters only through the fields they are
 * given.
 */
package com.solvirel.app.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.api.ApiClient;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.injection2.Log;
import app.util3.Callback;
import app.util3.DrmUtils;

public class SyncDrmJobService extends JobService {

    private static final String TAG = "SyncDrmJobService";

    /**
     * volatile because DrmTask writes it on the database worker while onStopJob reads it on the
     * thread the system calls; it stays null until the task has run.
     */
    private volatile ApiClient.ApiRequest apiRequest;

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.debugWithTag(TAG, "on start job: " + params.getJobId());

        DatabaseWorker.post(new DrmTask(this, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debugWithTag(TAG, "on stop job: " + params.getJobId());
        if (apiRequest != null) {
            Log.debugWithTag(TAG, "cancelling api request");
            apiRequest.cancel();
        }
        return true;
    }

    static class DrmTask implements DatabaseTask {

        final SyncDrmJobService service;
        final JobParameters parameters;

        DrmTask(SyncDrmJobService service, JobParameters parameters) {
            this.service = service;
            this.parameters = parameters;
        }

        @Override
        public void run() {
            service.apiRequest = DrmUtils.syncDrm(new DrmCallback(this));
        }
    }

    static class DrmCallback implements Callback {

        final DrmTask task;

        DrmCallback(DrmTask task) {
            this.task = task;
        }

        @Override
        public void onResult(Object obj) {
            handleResult((Boolean) obj);
        }

        public void handleResult(Boolean obj) {
            // A null result reads as false, meaning no reschedule.
            final boolean result = Boolean.TRUE.equals(obj);

            Log.debugWithTag(TAG, "on finished for job: " + task.parameters.getJobId() + " and will retry: " + result);
            task.service.jobFinished(task.parameters, result);
        }
    }
}
