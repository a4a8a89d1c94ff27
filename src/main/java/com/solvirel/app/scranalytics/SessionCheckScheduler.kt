/*
 * flush schedules SessionCheckWorker to run DELAY minutes later, and only once a network
 * connection is present. The request is enqueued under a fixed unique name, so a newer flush
 * supersedes a pending check.
 */
package com.solvirel.app.scranalytics

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.solvirel.app.SolvirelApp
import app.injection2.Log
import java.util.concurrent.TimeUnit

class SessionCheckScheduler : SessionFlusher {
    override fun flush() {
        val work = OneTimeWorkRequest.Builder(
            SessionCheckWorker::class.java
        )
            .setInitialDelay(DELAY, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag("Scrana-SessionCheckWorker")
            .build()
        // REPLACE cancels any pending check and restarts the countdown. With flushes at minute 0
        // and minute 1, the check runs at about minute 3, and repeated flushes keep pushing it
        // back.
        WorkManager.getInstance(SolvirelApp.getInstance())
            .beginUniqueWork("solvirel.service.scrana_session_check", ExistingWorkPolicy.REPLACE, work).enqueue()
        if (Scranalytics.logEnabled) {
            Log.debugWithTag("Solvirel-Scranalytics-2", "Enqueued App Session Check Work")
        }
    }

    companion object {
        /**
         * Counted in minutes, because flush pairs it with TimeUnit.MINUTES.
         */
        private const val DELAY: Long = 2
    }
}
