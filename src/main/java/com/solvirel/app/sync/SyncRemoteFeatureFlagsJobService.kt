/*
 * Runs a JobScheduler job that fetches remote feature flags. onStartJob starts the fetch when an
 * activity is resumed or when the job is not the foreground-period job, and keeps the request so
 * onStopJob can cancel it. The fetch callback goes through handleJobFinished, which asks for a
 * retry only when the result is true. If the foreground-period job fires while nothing is resumed,
 * it cancels that job, calls reschedule and ends without fetching.
 */
package com.solvirel.app.sync

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.solvirel.api.ApiClient
import com.solvirel.app.ActivityLifecycleMonitor
import app.injection2.Log
import experiments.FeatureFlagStore
import jobs.ForegroundJobIds
import scheduler.ForegroundJobScheduler

@SuppressLint("SpecifyJobSchedulerIdRange")
class SyncRemoteFeatureFlagsJobService : JobService() {
    private var request: ApiClient.ApiRequest? = null

    override fun onStartJob(params: JobParameters): Boolean {
        Log.debugWithTag(TAG, "on start job: " + params.jobId)

        // Other job IDs always fetch, so the visibility check only gates FOREGROUND_PERIOD.
        if (ActivityLifecycleMonitor.getInstance().hasResumedActivities() || params.jobId != ForegroundJobIds.FOREGROUND_PERIOD) {
            request = FeatureFlagStore.fetchRemoteFlags { result: Boolean? ->
                handleJobFinished(
                    params,
                    this,
                    result
                )
            }
            // Returning true keeps the job running until jobFinished is called from the fetch
            // callback.
            return true
        }

        Log.debugWithTag(TAG, "App is not visible so unschedule future foreground period job: " + params.jobId)

        // No activity is visible, so the foreground period job is cancelled
        ForegroundJobScheduler.instance().cancel(applicationContext, params.jobId)

        ForegroundJobScheduler.instance().reschedule(applicationContext)
        // Returning false tells the system the work is already done, so jobFinished is not called.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.debugWithTag(TAG, "on stop job: " + params.jobId)
        val pendingRequest = request

        if (pendingRequest != null) {
            Log.debugWithTag(TAG, "cancelling api request")
            pendingRequest.cancel()
        }

        // Returning true asks the system to reschedule the job that was stopped.
        return true
    }

    companion object {
        private const val TAG = "SyncRemoteFeatureFlagsJobService"

        private fun handleJobFinished(
            params: JobParameters,
            service: SyncRemoteFeatureFlagsJobService,
            reschedule: Boolean?
        ) {
            // Comparing with true makes a null result behave like false, so no retry is requested.
            Log.debugWithTag(TAG, "on finished for job: " + params.jobId + " and will retry: " + (true == reschedule))
            service.jobFinished(params, true == reschedule)
        }
    }
}
