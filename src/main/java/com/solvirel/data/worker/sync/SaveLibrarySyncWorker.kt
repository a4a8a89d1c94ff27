package com.solvirel.data.worker.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.ApiService
import com.google.gson.Gson
import app.di3.ServiceLocator
import javax.inject.Inject
import app.library.sync.DocumentSyncRepository
import syncupdate.LibrarySyncUpdate

class SaveLibrarySyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var apiRepo: ApiService

    @Inject
    lateinit var savedRepo: DocumentSyncRepository

    @Inject
    lateinit var gson: Gson

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        val json = inputData.getString("sync.object.data.json")
        // A null payload counts as done, because retrying would read the same input.
        val syncUpdate = gson.fromJson(json, LibrarySyncUpdate::class.java) ?: return Result.success()
        // The local copy is only updated once the remote call has gone through.
        try {
            // The ids go to the server as one array (the library delete request).
            apiRepo.fetchOfflineDocuments(syncUpdate.docIds.toTypedArray())
        } catch (e: Exception) {
            // Any failure retries the whole job. The local removal below is skipped, so the remote
            // call repeats with the same ids.
            return Result.retry()
        }
        savedRepo.removeFromCollection(syncUpdate.docIds.toList())
        return Result.success()
    }

}
