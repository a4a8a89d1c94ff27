/*
 * Redeems credits as a scheduled job for users with a session, running CreditRedeemer against the
 * default preferences on WorkerThread. The redeem result is passed to jobFinished as the
 * reschedule flag. When the job is stopped, onStopJob asks WorkerThread to remove the posted
 * runnable.
 */
package com.solvirel.app.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import credit.CreditRedeemer;

import app.injection2.Log;
import app.injection2.UserManager;
import app.util3.PreferencesUtil;
import app.util3.WorkerThread;

public class SyncAutomaticRedeemingJobService extends JobService {

    private static final String TAG = "SyncAutomaticRedeemingJobService";

    /**
     * Kept so onStopJob can pass the same instance to removeCallbacks; null until a job with a
     * session starts.
     */
    private Runnable redeemRunnable;

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.debugWithTag(TAG, "on start job: " + params.getJobId());

        if (UserManager.getInstance().hasSession()) {
            redeemRunnable = new Runnable() {
                @Override
                public void run() {
                    CreditRedeemer access = new CreditRedeemer(PreferencesUtil.getDefaultPreferences());
                    boolean result = access.redeem();

                    Log.debugWithTag(TAG, "on finished for job: " + params.getJobId() + " and will retry: " + result);
                    jobFinished(params, result);
                }
            };

            WorkerThread.getInstance().post(redeemRunnable);
            return true;
        } else {
            // Only the session is checked before this branch; no plan state is read here.
            Log.debugWithTag(TAG, "Not running job for logged out user or user with no unlimited plan");
            return false;
        }

    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debugWithTag(TAG, "on stop job: " + params.getJobId());
        if (redeemRunnable != null) {
            Log.debugWithTag(TAG, "removing runnable for job: " + params.getJobId());
            WorkerThread.getInstance().removeCallbacks(redeemRunnable);
        }
        return true;
    }

}
