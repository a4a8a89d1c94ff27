package com.solvirel.dataia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di3.ServiceLocator
import cloud.CloudReviewRepository
import javax.inject.Inject

/**
 * Brings the followed items stored on the device in line with those of the account on the
 * server; a failed sync is retried.
 */
class FollowSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var api: CloudReviewRepository

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result = try {
        api.syncFollows()
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }
}
