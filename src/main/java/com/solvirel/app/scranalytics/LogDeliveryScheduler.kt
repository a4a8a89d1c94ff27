/*
 * Turns each timed event into a single delayed DelivererWorkerImpl run. The event's reason goes
 * into the input data, and the run is held back until a network connection is available. All
 * requests share one unique work name, so only one delivery can be waiting at a time.
 */
package com.solvirel.app.scranalytics

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.solvirel.app.SolvirelApp
import app.injection2.Log
import java.util.concurrent.TimeUnit

class LogDeliveryScheduler : TimedEventCallback {
    private val workerClass: Class<DelivererWorkerImpl> = DelivererWorkerImpl::class.java

    override fun onTimedEvent(reason: String, delayMillis: Long) {
        val data = Data.Builder()
            .putString("solvirel.service.extra_call_reason", reason)
            .build()
        val work = OneTimeWorkRequest.Builder(workerClass)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(data)
            .addTag("Scrana-Delivery")
            .build()
        // KEEP ignores the new request while earlier delivery work under this name is unfinished.
        // With events at 5000 ms and then 1000 ms, the first event's delay and reason stand.
        WorkManager.getInstance(SolvirelApp.getInstance())
            .beginUniqueWork("solvirel.service.scrana_delivery", ExistingWorkPolicy.KEEP, work).enqueue()
        if (Scranalytics.logEnabled) {
            Log.debugWithTag("Solvirel-Scranalytics-2", "Queued LogDelivery work")
        }
    }

    companion object
}
