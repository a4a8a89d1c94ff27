/*
 * Syncs the user's library as a scheduled job. onStartJob cancels and reschedules the periodic
 * library job when no activity is resumed, ends for users without a session, and otherwise posts a
 * LibraryTask to WorkerThread and returns true. LibraryTask builds a LibrarySyncTask over the
 * shared DocumentsDbAdapter instance and executes it with a LibraryCallback. That callback chains
 * back through the task to the service and parameters to call jobFinished with the result as the
 * reschedule flag.
 */
package com.solvirel.app.sync;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.library.LibraryServices;

import app.analytics.JobIds;
import app.database.DocumentsDbAdapter;
import app.injection2.Log;
import app.injection2.UserManager;
import app.jobs.JobScheduler;
import app.jobs.LibrarySyncTask;
import app.util3.Callback;
import app.util3.WorkerThread;

@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncLibraryJobService extends JobService {

    private static final String TAG = "SyncLibraryJobService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.debugWithTag(TAG, "on start job: " + params.getJobId());

        // A job with any other id skips this check and only needs a session.
        if (!ActivityLifecycleMonitor.getInstance().hasResumedActivities() && (params.getJobId() == JobIds.libraryJobId)) {
            Log.debugWithTag(TAG, "App is not visible so unschedule future foreground period job: " + params.getJobId());
            JobScheduler.getInstance().cancelJob(getApplicationContext(), params.getJobId());
            JobScheduler.getInstance().scheduleLibrary(getApplicationContext());
            return false;
        }
        if (UserManager.getInstance().hasSession()) {
            WorkerThread.getInstance().post(new LibraryTask(this, params));
            return true;
        } else {
            Log.debugWithTag(TAG, "Not running job for logged out user");
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debugWithTag(TAG, "on stop job: " + params.getJobId());
        // Requests a reschedule without stopping the work already posted to WorkerThread.
        return true;
    }

    /**
     * Static nested class holding explicit references, so the runnable carries the service and
     * parameters through to the callback.
     */
    static class LibraryTask implements Runnable {

        final SyncLibraryJobService service;
        final JobParameters parameters;

        LibraryTask(SyncLibraryJobService service, JobParameters parameters) {
            this.service = service;
            this.parameters = parameters;
        }

        @Override
        public void run() {
            DocumentsDbAdapter documents = DocumentsDbAdapter.getInstance();
            // The sync task and LibraryServices both work on the same adapter instance.
            LibrarySyncTask task = new LibrarySyncTask(documents, new LibraryServices(documents));
            task.execute(new LibraryCallback(this));
        }
    }

    static class LibraryCallback implements Callback {

        final LibraryTask task;

        LibraryCallback(LibraryTask task) {
            this.task = task;
        }

        @Override
        public void onResult(Object obj) {
            handleResult((Boolean) obj);
        }

        public void handleResult(Boolean obj) {
            // A null result counts as false; the literal log tag matches TAG.
            final boolean result = Boolean.TRUE.equals(obj);

            Log.debugWithTag("SyncLibraryJobService", "on finished for job: " + task.parameters.getJobId() + " and will retry: " + result);
            task.service.jobFinished(task.parameters, result);
        }
    }
}
