/*
 * Background job that decodes a CollectionSyncUpdate from the JSON input and loads that user's
 * collection items through LibraryDao.deleteReadingHistory. For each item whose collection has a
 * server id, it calls ApiService.deleteDownloads and then passes the update's doc ids to
 * DocumentSyncRepository.setCollectionDocIds. A failure on one collection is caught so the loop
 * still reaches the rest, and any such failure turns the final result into a retry.
 */
package com.solvirel.data.worker.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.api.ApiService
import app.data.dao.LibraryDao
import app.di3.ServiceLocator
import app.library.sync.DocumentSyncRepository
import com.google.gson.Gson
import syncupdate.CollectionSyncUpdate

/**
 * Used for removing items from all collections
 */
class CollectionItemRemovalSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var gson: Gson
    lateinit var collectionDatabase: LibraryDao
    lateinit var apiRepo: ApiService
    lateinit var saveLibraryRepository: DocumentSyncRepository

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        val stringData = inputData.getString("sync.object.data.json")
        // A null decode result means there is nothing to remove, so the work succeeds instead of
        // retrying.
        val data = gson.fromJson(stringData, CollectionSyncUpdate::class.java) ?: return Result.success()

        var shouldRetry = false

        collectionDatabase.deleteReadingHistory(data.userId).forEach { collectionItemModel ->
            collectionItemModel.collection.serverId?.let {
                try {
                    apiRepo.deleteDownloads(it, data.docIds)
                    saveLibraryRepository.setCollectionDocIds(it, data.docIds.toList())
                } catch (e: Exception) {
                    shouldRetry = true
                }
            }
        }

        return if (shouldRetry) {
            Result.retry()
        } else {
            Result.success()
        }
    }

}
