/*
 * Sends one Review, given as JSON input, to the cloud repository as a WorkManager job, with its
 * fields injected from ServiceLocator in init. The delete flag defaults to false when absent, and
 * a false repository result asks WorkManager to retry.
 */
package com.solvirel.data.worker.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cloud.CloudReviewRepository
import com.google.gson.Gson
import com.solvirel.dataia.room.model.Review
import app.di3.ServiceLocator
import javax.inject.Inject

class ReviewSyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @Inject
    lateinit var api: CloudReviewRepository

    @Inject
    lateinit var gson: Gson

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        val json = inputData.getString("sync.object.data.json")
        val review = gson.fromJson(json, Review::class.java)
        val delete = inputData.getBoolean("sync.object.delete.boolean", false)

        // A review without a serverId is sent with id 0.
        return if (api.submitReview(review!!, review.serverId?.toLong() ?: 0L, delete)) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
