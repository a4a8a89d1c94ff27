package com.solvirel.dataia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di3.ServiceLocator

/**
 * Work for syncing the ids of blocked users. The app schedules none; the component injects it like
 * the other sync workers.
 */
class BlockedIdSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result = Result.success()
}
