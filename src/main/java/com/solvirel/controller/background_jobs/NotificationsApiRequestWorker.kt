package com.solvirel.controller.background_jobs

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/** A notifications API request run as work; its members are injected by the app component. */
class NotificationsApiRequestWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()
}
