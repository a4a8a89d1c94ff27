/*
 * One eagerly built instance schedules through the static schedule method, which leaves alone any
 * id that already has a pending job, so calling scheduleForegroundJobs again does not reset
 * existing jobs. The scheduleX methods add the daily background twin at the sync's id plus the
 * offset. cancelJob removes a single id from the system scheduler. The DRM and redeem jobs use
 * their fixed ids and get no background twin here.
 */
package app.jobs;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;

import com.solvirel.app.sync.LibraryAndReadingHistoryProgressJobService;
import com.solvirel.app.sync.SyncAbTestsJobService;
import com.solvirel.app.sync.SyncAutomaticRedeemingJobService;
import com.solvirel.app.sync.SyncDrmJobService;
import com.solvirel.app.sync.SyncLibraryJobService;
import com.solvirel.app.sync.SyncProgressOfflineJobService;
import com.solvirel.app.sync.SyncUserAccountJobService;

import java.util.concurrent.TimeUnit;

import app.analytics.JobIds;

/**
 * Schedules the sync job services. Each sync has a foreground periodic job (its JobIds id) that
 * runs while the app is visible, and a background job under the same id plus BACKGROUND_OFFSET.
 * A foreground job that finds the app hidden cancels itself and schedules the background one.
 */
public final class JobScheduler {

    /**
     * A background id must not match any other job's id, or schedule would find that job pending
     * and skip; for example, a JobIds id of 3 yields 103.
     */
    static final int BACKGROUND_OFFSET = 100;
    /**
     * Used as they are; unlike the syncs in JobIds, neither gets an offset twin.
     */
    static final int DRM_JOB_ID = 90;
    static final int AUTOMATIC_REDEEMING_JOB_ID = 91;

    /**
     * Fifteen minutes, 900,000 ms, which is Android's minimum period for a periodic job.
     */
    private static final long FOREGROUND_PERIOD_MS = TimeUnit.MINUTES.toMillis(15);
    /**
     * 24 hours, 86,400,000 ms.
     */
    private static final long BACKGROUND_PERIOD_MS = TimeUnit.HOURS.toMillis(24);

    private static final JobScheduler instance = new JobScheduler();

    private JobScheduler() {
    }

    public static JobScheduler getInstance() {
        return instance;
    }

    /** Schedules the foreground periodic job of every sync, and the daily DRM and redeem jobs. */
    public void scheduleForegroundJobs(Context context) {
        schedule(context, JobIds.libraryJobId, SyncLibraryJobService.class, FOREGROUND_PERIOD_MS);
        schedule(context, JobIds.abTestsJobId, SyncAbTestsJobService.class, FOREGROUND_PERIOD_MS);
        schedule(context, JobIds.userAccountJobId, SyncUserAccountJobService.class, FOREGROUND_PERIOD_MS);
        schedule(context, JobIds.progressOfflineJobId, SyncProgressOfflineJobService.class, FOREGROUND_PERIOD_MS);
        schedule(context, JobIds.readingHistoryProgressJobId, LibraryAndReadingHistoryProgressJobService.class, FOREGROUND_PERIOD_MS);
        // These two run daily even though they are scheduled together with the foreground jobs.
        schedule(context, DRM_JOB_ID, SyncDrmJobService.class, BACKGROUND_PERIOD_MS);
        schedule(context, AUTOMATIC_REDEEMING_JOB_ID, SyncAutomaticRedeemingJobService.class, BACKGROUND_PERIOD_MS);
    }

    public void scheduleLibrary(Context context) {
        // Example: the library job's background twin runs under libraryJobId plus 100, once a day.
        scheduleBackground(context, JobIds.libraryJobId, SyncLibraryJobService.class);
    }

    public void scheduleAbTests(Context context) {
        scheduleBackground(context, JobIds.abTestsJobId, SyncAbTestsJobService.class);
    }

    public void scheduleUserAccount(Context context) {
        scheduleBackground(context, JobIds.userAccountJobId, SyncUserAccountJobService.class);
    }

    public void scheduleProgressOffline(Context context) {
        scheduleBackground(context, JobIds.progressOfflineJobId, SyncProgressOfflineJobService.class);
    }

    public void scheduleReadingHistoryProgress(Context context) {
        scheduleBackground(context, JobIds.readingHistoryProgressJobId, LibraryAndReadingHistoryProgressJobService.class);
    }

    public void cancelJob(Context context, int jobId) {
        // Cancels just this id; a background twin must be cancelled under its own id plus
        // BACKGROUND_OFFSET.
        system(context).cancel(jobId);
    }

    private void scheduleBackground(Context context, int foregroundJobId, Class<?> service) {
        schedule(context, foregroundJobId + BACKGROUND_OFFSET, service, BACKGROUND_PERIOD_MS);
    }

    /** A job already pending under the id keeps its schedule. */
    public static void schedule(Context context, int jobId, Class<?> service, long periodMs) {
        android.app.job.JobScheduler scheduler = system(context);
        // A changed period or service therefore takes effect only after the pending job is
        // cancelled.
        if (scheduler.getPendingJob(jobId) != null) {
            return;
        }
        // Needs a network connection of any kind and repeats every periodMs.
        scheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, service))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(periodMs)
                .build());
    }

    private static android.app.job.JobScheduler system(Context context) {
        // The platform's job scheduler, reached through the Context.
        return (android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
