/*
 * Runs as a WorkManager job that uploads the progress from a DocumentProgress JSON input. init
 * fills the injected fields from ServiceLocator before doWork uses them. A null progress or an
 * unverified account ends the job with failure; otherwise a false upload result asks for a retry.
 */
package com.solvirel.data.worker.sync

import account.AccountRepository
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cloud.CloudReviewRepository
import com.google.gson.Gson
import app.di3.ServiceLocator
import javax.inject.Inject
import app.progress2.DocumentProgress

class ProgressSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    @Inject
    lateinit var api: CloudReviewRepository

    @Inject
    lateinit var userRepository: AccountRepository

    @Inject
    lateinit var gson: Gson

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        val json = inputData.getString("sync.object.data.json")
        val progress =
            gson.fromJson(json, DocumentProgress::class.java).progress ?: return Result.failure()

        if (!userRepository.isAccountVerified()) {
            return Result.failure()
        }

        // A retry reruns the job later with the same input data.
        return if (api.updateDocumentProgress(progress)) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
