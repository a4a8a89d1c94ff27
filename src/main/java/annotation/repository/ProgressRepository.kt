/*
 * Keeps a document's reading progress in step between the local document store and the server,
 * filling in the hooks of CloudBackedFlow. Local reads and writes go through the stored document's
 * reading session. Remote writes send our progress and return the copy the server kept, and log an
 * analytics event when that copy came from another device. Server copies are written locally as
 * they are, both model mappings return their input unchanged, and all database and network work
 * runs on the injected dispatcher.
 */
package annotation.repository

import analytics.CompositeAnalyticsTracker
import app.api.ApiService
import app.data.dao.DocumentApi
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.download.offline.SyncListener
import app.logging.Logger2
import app.progress2.DocumentProgress
import app.reader4.ReaderParam
import app.sync2.CloudBackedFlow
import com.solvirel.external.epubviewer.impl.EpubViewerController
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ProgressRepository constructor(
    private val db: DocumentApi,
    private val api: ApiService,
    private val dispatcher: CoroutineContext,
    private val analytics: CompositeAnalyticsTracker,
    private val epubViewerController: EpubViewerController,
    logger: Logger2,
    syncJobCreator: SyncListener
) : CloudBackedFlow<DocumentProgress, DocumentProgress>(syncJobCreator, logger
) {

    override suspend fun readLocal(id: Long?): DocumentProgress? = withContext(dispatcher) {
        // A null id gives null, but a missing document gives a progress whose session is null.
        id ?: return@withContext null
        val document = db.getDocument(id.toInt())
        return@withContext DocumentProgress(id.toInt(), document?.readingSession)
    }

    override suspend fun createLocal(databaseModel: DocumentProgress): DocumentProgress = withContext(dispatcher) {
        val document = db.getDocument(databaseModel.docId)
        if (document != null) {
            document.setReadingSession(databaseModel.progress)
            val updatedDoc = db.submitDocumentUpdate(document)
            // Returns the session as stored by the update, not the one passed in.
            if (updatedDoc != null) return@withContext DocumentProgress(databaseModel.docId, updatedDoc.readingSession)
        }

        // Reached both when the document is missing and when the update returns null.
        throw DataLayerException(
            "No Document with ID ${databaseModel.docId} found for reading progress",
            DataLayerFailureInformation(false, source = DataLayerFailureInformation.FailureSource.DATABASE)
        )
    }

    /**
     * Nothing to remove, since progress lives on the document itself.
     */
    override suspend fun pruneLocal(id: Long?) {
    }

    /**
     * The local copy is ignored: the server's progress always overwrites it.
     */
    override suspend fun mergeRemote(databaseModel: DocumentProgress?, apiModel: DocumentProgress): DocumentProgress = createLocal(apiModel)

    override suspend fun updateLocal(databaseModel: DocumentProgress) = createLocal(databaseModel)

    override suspend fun createRemote(databaseModel: DocumentProgress): DocumentProgress =
        withContext(dispatcher) {
            // Null progress is rejected before any network call is made.
            val apiProgress = databaseModel.progress ?: throw DataLayerException(
                "Try to create progress on API for document ${databaseModel.docId} with progress = null",
                DataLayerFailureInformation(false, source = DataLayerFailureInformation.FailureSource.DATABASE)
            )

            val serverProgress = api.saveReviewDraft(apiProgress).progress

            // The server kept progress from another device; report that ours was rejected
            if (serverProgress != null && !serverProgress.isFromCurrentDevice()) {
                val document = db.getDocument(apiProgress.docId)
                analytics.logEvent("PROGRESS_REJECTED_BY_SERVER", mapOf(
                    ReaderParam.DOC_ID.key to apiProgress.docId.toString(),
                    ReaderParam.OFFSET.key to apiProgress.offset.toString(),
                    ReaderParam.OFFSET_TYPE.key to apiProgress.offsetType.toString(),
                    ReaderParam.DOC_TYPE.key to document?.documentType.toString(),
                    ReaderParam.READER_VERSION.key to if (document?.effectiveType == "epub") epubViewerController.viewerVersion else null
                ))
            }

            // The server's copy wins, so if it kept another device's offset, that offset is
            // returned and stored instead of ours.
            return@withContext DocumentProgress(databaseModel.docId, serverProgress ?: apiProgress)
        }

    override suspend fun saveRemote(databaseModel: DocumentProgress) = createRemote(databaseModel)

    /**
     * Always reports success without fetching anything.
     */
    override suspend fun fetchRemote(id: Long?): Boolean = true

    override suspend fun fetchRemoteSince(id: Long?, fallback: DocumentProgress?): DocumentProgress = withContext(dispatcher) {
        // Zero or negative ids throw, e.g. id 0.
        if (id == null || id <= 0) throw IllegalArgumentException("Invalid ID $id passed to api get for progress")

        val apiProgress = api.fetchReadingProgress(id.toInt()).progress

        // With no server progress, the caller's fallback is used, and failing that an empty
        // progress for this id.
        if (apiProgress != null) return@withContext DocumentProgress(id.toInt(), apiProgress)
        else return@withContext fallback ?: DocumentProgress(id.toInt(), null)
    }

    /**
     * Database and item models are the same type, so no conversion is needed.
     */
    override fun toItemModel(databaseModel: DocumentProgress) = databaseModel

    override fun toApiModel(apiModel: DocumentProgress) = apiModel
}
