package com.solvirel.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audiobook3.AudiobookTokenFetcher
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import javax.inject.Inject

/**
 * Asks for a fresh playback token of each audiobook kept for offline use, so that the stored
 * download links do not run out.
 */
class AudiobookTokenRefreshWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var audioTokenService: AudiobookTokenFetcher

    @Inject
    lateinit var tokenRefresher: DocumentsDbAdapter

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        tokenRefresher.getOfflineDocuments(false, 1)
            .filter { it.isAudiobook }
            .forEach { audioTokenService.load(it.docId, null, null) }
        return Result.success()
    }
}
