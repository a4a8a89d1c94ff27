/*
 * Background job that decodes an Annotation from the JSON input data, reads a delete flag, and
 * passes both to the injected repository's submitAnnotation. A true result ends the work as
 * success; a false one asks WorkManager to retry.
 */
package com.solvirel.data.worker.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.di3.ServiceLocator
import app.cloud.CloudReviewRepository
import com.google.gson.Gson
import com.solvirel.dataia.room.model.Annotation

class AnnotationSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var api: CloudReviewRepository
    lateinit var gson: Gson

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        val stringData = inputData.getString("sync.object.data.json")
        val data = gson.fromJson(stringData, Annotation::class.java)
        val deleteObject = inputData.getBoolean("sync.object.delete.boolean", false)
        // A null server_id becomes 0L, which is passed on as the annotation id.
        val annotationId = data.server_id?.toLong() ?: 0L

        return if (api.submitAnnotation(data, annotationId, deleteObject)) {
            Result.success()
        } else {
            Result.retry()
        }
    }

}
