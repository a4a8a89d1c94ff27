package com.solvirel.controller.background_jobs

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic notification poll that NotificationPollWorkCreatorImpl enqueues; its input carries
 * the login state under "user_login_state_key".
 */
class NotificationPollWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()
}
