/*
 * Schedules one-time background migration work for the given document ids, run by the worker class
 * held in the companion object. The ids travel as an int array under doc_ids, and the request
 * waits for an unmetered network. Every call uses the same unique work name, so a new request is
 * chained after any unfinished one instead of running alongside it.
 */
package app.sync.jobs

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.download.offline.OfflineMigrationTrigger
import com.solvirel.app.SolvirelApp

class AudiobookMigrationScheduler : OfflineMigrationTrigger {

    override fun scheduleMigration(docIds: List<Int>) {
        // An empty list gives an empty array, and the work is still enqueued.
        val dataBuilder = Data.Builder()
            .putIntArray("doc_ids", docIds.toIntArray())

        // The AudiobookMigration tag lets these requests be queried or cancelled as a group,
        // separately from the unique work name.
        val workRequestBuilder = OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build())
            .addTag("AudiobookMigration")

        val workRequest = workRequestBuilder
            .setInputData(dataBuilder.build())
            .build()

        // Use APPEND_OR_REPLACE so that any pending requests will be intact.
        WorkManager
            .getInstance(SolvirelApp.getInstance())
            .beginUniqueWork("solvirel.service.audiobook_migration", ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest).enqueue()
    }

    companion object {
        private val workerClass = com.solvirel.data.worker.sync.AudiobookMigrationWorker::class.java
    }
}
