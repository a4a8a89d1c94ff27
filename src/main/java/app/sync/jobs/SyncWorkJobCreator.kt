/*
 * Turns sync models into WorkManager jobs. createSyncJob picks a worker class and unique work name
 * from the object's runtime type. enqueueSyncWork serialises the object to JSON and packs it with
 * the delete flag. buildWorkRequest wraps that in a one-time request that needs a connected
 * network. Each model type has its own unique name, so jobs of one type queue in order while
 * different types run independently.
 */
package app.sync.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.download.offline.SyncListener
import app.progress2.DocumentProgress
import com.google.gson.Gson
import com.solvirel.data.worker.sync.AnnotationSyncWorker
import com.solvirel.data.worker.sync.CollectionItemRemovalSyncWorker
import com.solvirel.data.worker.sync.DocumentRedeemWorker
import com.solvirel.data.worker.sync.ProgressSyncWorker
import com.solvirel.data.worker.sync.ReviewSyncWorker
import com.solvirel.data.worker.sync.SaveLibrarySyncWorker
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import logging.Logger
import syncupdate.CollectionSyncUpdate
import syncupdate.DocumentRedeemUpdate
import syncupdate.LibrarySyncUpdate

class SyncWorkJobCreator(
    private val context: Context,
    private val gson: Gson,
    private val logger: Logger
) : SyncListener {

    /**
     * Enqueues unique sync work for the given object, chosen by its type. Unsupported types are only logged.
     */
    override fun createSyncJob(syncObject: Any?, syncDelete: Boolean) {
        // A null syncObject matches no branch and falls to else, which logs it and enqueues
        // nothing.
        when (syncObject) {
            is Annotation -> enqueueSyncWork(syncObject, syncDelete, Annotation::class.java, AnnotationSyncWorker::class.java, "sync.work.id.annotation")
            is Review -> enqueueSyncWork(syncObject, syncDelete, Review::class.java, ReviewSyncWorker::class.java, "sync.work.id.review")
            is DocumentProgress -> enqueueSyncWork(syncObject, syncDelete, DocumentProgress::class.java, ProgressSyncWorker::class.java, "sync.work.id.progress")
            is CollectionSyncUpdate -> enqueueSyncWork(syncObject, syncDelete, CollectionSyncUpdate::class.java, CollectionItemRemovalSyncWorker::class.java, "sync.work.id.collection.removal")
            is LibrarySyncUpdate -> enqueueSyncWork(syncObject, syncDelete, LibrarySyncUpdate::class.java, SaveLibrarySyncWorker::class.java, "sync.work.id.library")
            is DocumentRedeemUpdate -> enqueueSyncWork(syncObject, syncDelete, DocumentRedeemUpdate::class.java, DocumentRedeemWorker::class.java, "sync.work.id.redeem")
            else -> logger.log("CastingWorkJobCreator", "Unsupported model type.  Did you forget to add a model to the Job Creator? $syncObject.")
        }
    }

    /**
     * Gson serialises model against modelClass, the type just matched in createSyncJob, rather
     * than any subclass.
     */
    private fun enqueueSyncWork(model: Any, delete: Boolean, modelClass: Class<*>, workClass: Class<out ListenableWorker>, workTag: String) {

        val jsonObject = gson.toJson(model, modelClass)
        // WorkManager caps the size of input Data, so build can throw for a very large model.
        val dataBuilder = Data.Builder()
            .putString("sync.object.data.json", jsonObject)
            .putBoolean("sync.object.delete.boolean", delete)

        val workRequest = buildWorkRequest(dataBuilder.build(), workClass)

        // With APPEND_OR_REPLACE, the job is chained after unfinished work of the same name. If
        // that work failed or was cancelled, the job replaces it.
        WorkManager
            .getInstance(context)
            .beginUniqueWork(workTag, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest).enqueue()
    }

    /**
     * Every sync request carries the shared sync work tag, so all types can be observed or
     * cancelled together.
     */
    private fun buildWorkRequest(data: Data, workClass: Class<out ListenableWorker>): OneTimeWorkRequest {

        return OneTimeWorkRequest.Builder(workClass)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(data)
            .addTag("sync work")
            .build()
    }

    companion object
}
