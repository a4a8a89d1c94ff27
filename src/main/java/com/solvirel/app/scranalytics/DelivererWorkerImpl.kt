/*
 * Runs as a WorkManager job that delivers pending analytics logs while the app's engine is not
 * running. doWork reads the call reason that LogDeliveryScheduler put into the input data and
 * fetches an UploadPolicy from the component factory. It then calls attemptDelivery and finishes
 * with success or a WorkManager retry. The deliverer must be assigned before attemptDelivery runs,
 * because attemptDelivery reads it.
 */
package com.solvirel.app.scranalytics

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.injection2.Log

class DelivererWorkerImpl(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    /**
     * Set again on each doWork run, just before attemptDelivery uses it; reading it earlier would
     * throw.
     */
    private lateinit var deliverer: UploadPolicy

    override fun doWork(): Result {
        val logEnabled = Scranalytics.logEnabled
        if (logEnabled) {
            Log.debugWithTag("Solvirel-Scranalytics-2", "Starting LogDeliveryWork")
        }

        if (Scranalytics.isEngineRunning()) {
            Log.debugWithTag(
                "Solvirel-Scranalytics-2",
                "App is open. This job will be enqueued another time."
            )
            // Success ends this request with no WorkManager backoff, so it does not compete with
            // the running engine.
            return Result.success()
        }

        // The key matches the one LogDeliveryScheduler writes; a request without it reports
        // "unknown reason".
        val callReason = inputData
            .getString("solvirel.service.extra_call_reason") ?: "unknown reason"

        deliverer = ScranalyticsComponentFactory.INSTANCE.get().getDiagnostics()

        // Done only when delivery was handled and nothing is left pending
        if (attemptDelivery(callReason)) {
            // isConnected is checked again after the upload, and only false gives success. For
            // example, canUpload returns true but isConnected is still true: control falls through
            // to retry.
            if (!deliverer.isConnected()) {
                return Result.success()
            }
        }
        if (logEnabled) {
            Log.debugWithTag("Solvirel-Scranalytics-2", "Retrying Log Delivery later")
        }
        return Result.retry()
    }

    private fun attemptDelivery(reason: String): Boolean {
        // Returns true when nothing is pending, otherwise the deliverer's result
        return if (deliverer.isConnected()) {
            deliverer.canUpload(reason)
        } else {
            if (Scranalytics.logEnabled) {
                Log.debugWithTag(
                    "Solvirel-Scranalytics-2",
                    "Cancelling timed log send due to lack of logs"
                )
            }
            true
        }
    }
}
