/*
 * Background job that reads document ids from the "doc_ids" input key and passes them as a list to
 * the injected DownloadOfflineHandler to download.
 */
package com.solvirel.data.worker.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.di3.ServiceLocator
import app.download.offline.DownloadOfflineHandler

class AudiobookMigrationWorker(context: Context, private val workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    lateinit var audiobookMigrationWorkerHelper: DownloadOfflineHandler

    override suspend fun doWork(): Result {
        // Without the array the work fails at once; otherwise it reports success as soon as
        // downloadDocuments returns.
        val docIds = inputData.getIntArray("doc_ids") ?: return Result.failure()
        audiobookMigrationWorkerHelper.downloadDocuments(docIds.toList())
        return Result.success()
    }

    init {
        ServiceLocator.get().inject(this)
    }

    companion object
}
