package com.solvirel.data.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Lets WorkManager build [DownloadedDocTokenRefreshWorker] through its [DownloadedDocTokenRefreshWorker.Creator],
 * which holds the worker's dependencies. Other workers are left to the next factory.
 */
class WorkerCreatorWrapper(private val creator: DownloadedDocTokenRefreshWorker.Creator) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        if (workerClassName == DownloadedDocTokenRefreshWorker::class.java.name) {
            creator.createWorker(appContext, workerParameters)
        } else {
            null
        }
}
