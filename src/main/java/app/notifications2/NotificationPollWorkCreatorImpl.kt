/*
 * Schedules and cancels a periodic notification poll through WorkManager under one unique work
 * name, so both methods act on the same work. Enqueueing passes the login state to the worker as
 * input data.
 */
package app.notifications2

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.injection2.Log
import app.notifications3.NotificationPollWorkCreator
import com.solvirel.app.SolvirelApp
import com.solvirel.controller.background_jobs.NotificationPollWorker
import java.util.concurrent.TimeUnit

class NotificationPollWorkCreatorImpl : NotificationPollWorkCreator {

    companion object {
        private const val TAG = "NotificationPollWorkCreatorImpl"
        private const val UNIQUE_WORK_NAME = "solvirel.dataia.notification_poll"
        /**
         * Fifteen minutes is WorkManager's minimum periodic interval; shorter values would be
         * raised to it.
         */
        private const val PERIODIC_INTERVAL_MINUTES = 15L
    }

    override fun enqueuePoll(userLoggedIn: Boolean) {
        Log.debugWithTag(TAG, "createWork")

        // The login flag reaches NotificationPollWorker as input data under
        // "user_login_state_key", which the worker must read with the same key.
        val constraints = Data.Builder()
            .putBoolean("user_login_state_key", userLoggedIn)
            .build()

        val request = PeriodicWorkRequest.Builder(
            NotificationPollWorker::class.java,
            PERIODIC_INTERVAL_MINUTES,
            TimeUnit.MINUTES
        )
            .setInputData(constraints)
            .build()

        // UPDATE keeps an already enqueued poll and updates its request, so repeated calls, such
        // as after a login change, do not add a second poll.
        WorkManager.getInstance(SolvirelApp.getInstance()).enqueueUniquePeriodicWork(
            NotificationPollWorkCreatorImpl.UNIQUE_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
    }

    override fun cancelPoll() {
        // Has no effect when nothing is enqueued under the name.
        WorkManager.getInstance(SolvirelApp.getInstance()).cancelUniqueWork(NotificationPollWorkCreatorImpl.UNIQUE_WORK_NAME)
    }
}
