/*
 * Bridges annotations between the local DAO and the remote API for the CloudBackedFlow base class.
 * The item, database and API models are all the same Annotation type, so the mapping functions
 * return their input unchanged. Every local and remote call runs inside withContext(dispatcher).
 * Local writes read back the first value emitted by the insert flow and throw a DataLayerException
 * tagged with the DATABASE source when there is none. Remote results are copied with the local _id
 * of the model that was sent, so callers can match them to stored rows.
 */
package annotation.repository

import com.solvirel.dataia.room.model.Annotation
import app.data.dao.LibraryDao
import app.sync2.CloudBackedFlow
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.datalayer.failure.DataLayerFailureInformation.FailureSource
import kotlinx.coroutines.flow.firstOrNull
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import logging.Logger2
import app.api.ApiService
import app.download.offline.SyncListener as SyncProvider

class AnnotationRepository(
    private val database: LibraryDao,
    private val api: ApiService,
    private val dispatcher: CoroutineContext,
    syncJobCreator: SyncProvider,
    logger: Logger2
) : CloudBackedFlow<Annotation, Annotation>(syncJobCreator, logger) {

    /**
     * Identity mapping, because the database and item models share one type.
     */
    override fun toItemModel(databaseModel: Annotation) = databaseModel

    override fun toApiModel(apiModel: Annotation) = apiModel

    override suspend fun createLocal(itemModel: Annotation): Annotation {
        return withContext(dispatcher) {
            // firstOrNull gives null when the flow completes without a value, and that case
            // becomes an exception rather than a null return.
            database.insertAnnotation(itemModel).firstOrNull() ?: throw DataLayerException(
                "No Annotation found after recent save into database.",
                DataLayerFailureInformation(false, source = FailureSource.DATABASE)
            )
        }
    }

    override suspend fun readLocal(localId: Long?): Annotation? {
        return withContext(dispatcher) {
            // A null id returns null without touching the database.
            localId ?: return@withContext null
            // Only the first value emitted for this id is used.
            database.getDocumentsSince(localId).firstOrNull()
        }
    }

    override suspend fun updateLocal(itemModel: Annotation): Annotation {
        return withContext(dispatcher) {
            // Takes the same insert-and-read-back path as createLocal, so an update stores the
            // whole model again.
            database.insertAnnotation(itemModel).firstOrNull() ?: throw DataLayerException(
                "No Annotation found after recent save into database.",
                DataLayerFailureInformation(false, source = FailureSource.DATABASE)
            )
        }
    }

    override suspend fun pruneLocal(localId: Long?) {
        return withContext(dispatcher) {
            // Rejects null, zero and negative ids before any database call; for example, -1 throws
            // IllegalArgumentException.
            if (localId == null || localId <= 0) {
                throw IllegalArgumentException("Invalid ID $localId passed to persistence delete for annotation")
            }
            // When no row comes back, nothing is written and the call returns normally.
            database.getDocumentsSince(localId).firstOrNull()?.let {
                database.updateAnnotation(it)
            }
        }
    }

    /**
     * The local model is ignored, and the API model is written through updateLocal.
     */
    override suspend fun mergeRemote(itemModel: Annotation?, apiModel: Annotation) =
        updateLocal(apiModel)

    override suspend fun createRemote(itemModel: Annotation): Annotation? {
        return withContext(dispatcher) {
            itemModel.server_id?.let {
                if (it == 0) {
                    // A server_id of 0 is returned unchanged without calling the API
                    return@withContext itemModel
                }
            }
            val remoteModel = api.saveAnnotation(itemModel) as Annotation
            // The server's copy keeps the local _id so it maps back to the same stored row; a null
            // server_id also reaches this point.
            remoteModel.copy(_id = itemModel._id)
        }
    }

    override suspend fun saveRemote(apiModel: Annotation): Annotation {
        return withContext(dispatcher) {
            val remoteModel = api.updateAnnotation(apiModel) as Annotation
            // Both _id and deleted come from the model sent, so sending deleted=true yields true
            // whatever the response holds.
            remoteModel.copy(_id = apiModel._id).copy(deleted = apiModel.deleted)
        }
    }

    override suspend fun fetchRemote(id: Long?): Boolean {
        return withContext(dispatcher) {
            // A null id returns false at once; otherwise the result is true when a stored
            // annotation was found and sent.
            database.deleteDocument((id ?: return@withContext false).toInt()).firstOrNull()?.let {
                api.deleteAnnotation(it)
                true
            } ?: false
        }
    }

    /**
     * Always null, so no incremental remote fetch happens in this repository.
     */
    override suspend fun fetchRemoteSince(lastLocalUpdate: Long?, apiModel: Annotation?): Annotation? = null
}
