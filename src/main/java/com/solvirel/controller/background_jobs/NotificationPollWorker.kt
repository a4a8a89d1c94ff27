package com.solvirel.controller.background_jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di3.ServiceLocator
import app.notifications3.NotificationsLoaderContract
import javax.inject.Inject

/**
 * The periodic notification poll that NotificationPollWorkCreatorImpl enqueues; its input carries
 * the login state under "user_login_state_key". Each run reloads the notifications from the API
 * into the store that the inbox and Home's bell read.
 */
class NotificationPollWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @Inject
    lateinit var notificationController: NotificationsLoaderContract

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        notificationController.loadNotifications()
        return Result.success()
    }
}
