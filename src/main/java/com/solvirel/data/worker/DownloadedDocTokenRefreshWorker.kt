package com.solvirel.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audio.WidevineLicenseManager
import app.drm.QuaneBexRepository
import app.injection2.Log
import app.library.sync.DocumentStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import app.injection2.UserManager

/**
 * Runs once a day and renews the DRM token of every downloaded audiobook, so that downloads stay
 * playable offline. A token that cannot be renewed now is tried again on the next run; the work
 * asks for a retry when none could be renewed.
 */
class DownloadedDocTokenRefreshWorker(
    context: Context,
    params: WorkerParameters,
    private val tokenService: WidevineLicenseManager,
    private val userSession: UserManager,
    private val quaneBexRepository: QuaneBexRepository,
    private val documentStore: DocumentStore,
    private val dispatcher: CoroutineContext
) : CoroutineWorker(context, params) {

    /**
     * Makes the worker with its dependencies; WorkManager supplies context and params.
     */
    interface Creator {
        fun createWorker(context: Context, workerParameters: WorkerParameters): DownloadedDocTokenRefreshWorker
    }

    override suspend fun doWork(): Result = withContext(dispatcher) {
        val audiobooks = documentStore.getDownloadedDocuments().filter { it.isAudiobook }
        var failures = 0
        for (document in audiobooks) {
            try {
                quaneBexRepository.getDrm(document.docId)
            } catch (e: Exception) {
                failures++
                Log.errorWithThrowable(TAG, "Unable to renew the token of ${document.docId}", e)
            }
        }
        if (audiobooks.isNotEmpty() && failures == audiobooks.size) Result.retry() else Result.success()
    }

    companion object {
        private const val TAG = "DocTokenRefreshWorker"
    }
}
