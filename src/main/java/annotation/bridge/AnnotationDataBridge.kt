/*
 * Serves the annotation DAO interface by reading rows from LibraryDao and writing through
 * CloudReviewRepository, converting each value with AnnotationMapper in both directions. Every
 * read takes only the first value its flow emits, so callers get a snapshot, and a flow that emits
 * nothing yields an empty list or null. Single and bulk writes call updateAnnotation or the bulk
 * repository methods. A DataLayerException there is caught and reaches the log only for HTTP 400.
 * The insert-prefixed factory methods only build objects through AnnotationFactory and touch no
 * storage.
 */
package annotation.bridge

import app.data.dao.LibraryDao
import app.datalayer.failure.DataLayerException
import app.events.AnnotationsChangedEvent
import kotlinx.coroutines.flow.firstOrNull
import app.library.sync.DocumentStore
import app.pdf.PdfRect
import cloud.CloudReviewRepository
import com.solvirel.dataia.room.model.AnnotationType
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import logging.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Serves annotation calls from the local database and the cloud repository,
 * blocking until each call has finished.
 */
class AnnotationDataBridge(
    val database: LibraryDao,
    val cloudRepo: CloudReviewRepository,
    private val documentRepo: DocumentStore,
    val logger: Logger2
) : AnnotationDao {
    /**
     * runBlocking holds the calling thread until the flow's first emission arrives, so later
     * database changes are not followed.
     */
    override fun getAll(): List<LocalAnnotation> = runBlocking {
        logger.debug("AnnotationDataBridge", "Getting ALL annotations from Database")
        // firstOrNull gives null when the flow completes without emitting, and orEmpty turns that
        // into an empty list.
        return@runBlocking database.getAllReviews().firstOrNull().orEmpty().map {
            AnnotationMapper.fromAnnotation(it)
        }
    }

    override fun getByPage(documentId: Int): List<LocalAnnotation> = runBlocking {
        logger.debug("AnnotationDataBridge", "Getting annotations for document $documentId")

        // The first list emitted for this document is used, with null treated as no annotations.
        val annotations = database.getTransactionCount(documentId).firstOrNull().orEmpty()

        logger.info("AnnotationDataBridge", "Annotations found for docs, $annotations")

        return@runBlocking annotations.map {
            AnnotationMapper.fromAnnotation(it)
        }
    }

    override fun getById(id: Long): LocalAnnotation? = runBlocking {
        logger.debug("AnnotationDataBridge", "Finding annotation with DB id $id")
        // Returns null when the flow emits nothing or emits null; otherwise the single row is
        // mapped.
        database.getDocumentsSince(id).firstOrNull()?.let { AnnotationMapper.fromAnnotation(it) }
    }

    override fun findAllByIds(serverIds: List<Long>): List<LocalAnnotation> = runBlocking {
        logger.debug("AnnotationDataBridge", "Getting annotations from Database with server ids: $serverIds")
        // The lookup is by server ids, not local row ids, and the id list is passed through
        // unchanged.
        return@runBlocking database.insertReviews(serverIds).firstOrNull().orEmpty().map {
            AnnotationMapper.fromAnnotation(it)
        }
    }

    override fun insert(annotation: LocalAnnotation): Long = runBlocking {
        logger.debug("AnnotationDataBridge", "Saving annotation with transaction")

        // -1 is what the caller receives when the write throws or yields no row.
        var localId = -1L

        try {
            val cloudAnnotation = AnnotationMapper.toAnnotation(annotation)

            // The third argument is false here and in update, and true in delete and deleteAll;
            // that flag is the only difference between these write calls.
            val insertedId = cloudRepo.updateAnnotation(
                cloudAnnotation,
                annotation.rowId,
                false,
                true
            ).firstOrNull()

            // A missing row or a null _id keeps the -1 result.
            localId = insertedId?._id ?: -1L
        } catch (e: DataLayerException) {
            // The exception is swallowed, so the caller learns of the failure only through the -1
            // result.
            logBadRequest(e)
        }

        logger.info("AnnotationDataBridge", "Saved annotation transaction with localId $localId")

        return@runBlocking localId
    }

    override fun delete(annotation: LocalAnnotation): Unit = runBlocking {
        logger.debug("AnnotationDataBridge", "Deleting annotation with transaction")

        // Nothing is returned to the caller; a DataLayerException is logged at most.
        try {
            val cloudAnnotation = AnnotationMapper.toAnnotation(annotation)

            cloudRepo.updateAnnotation(
                cloudAnnotation,
                annotation.rowId,
                true,
                true
            )
        } catch (e: DataLayerException) {
            logBadRequest(e)
        }
    }

    override fun update(annotation: LocalAnnotation): Unit = runBlocking {
        logger.debug("AnnotationDataBridge", "Updating annotation with transaction")

        try {
            val cloudAnnotation = AnnotationMapper.toAnnotation(annotation)

            // Same flags as insert, but no id is read back.
            cloudRepo.updateAnnotation(
                cloudAnnotation,
                annotation.rowId,
                false,
                true
            )
        } catch (e: DataLayerException) {
            logBadRequest(e)
        }
    }

    override fun deleteAll(mBookmarks: List<LocalAnnotation>): Unit = runBlocking {
        logger.debug("AnnotationDataBridge", "Deleting ${mBookmarks.size} annotations")

        // Each annotation is sent on its own; one failing item is logged and the loop goes on, so
        // only part of the list may be deleted.
        mBookmarks.forEach {
            try {
                cloudRepo.updateAnnotation(
                    AnnotationMapper.toAnnotation(it),
                    it.rowId,
                    true,
                    true
                )
            } catch (e: DataLayerException) {
                logBadRequest(e)
            }
        }
    }

    override fun replaceAll(
        newHighlights: MutableCollection<LocalAnnotation>,
        removedHighlights: Collection<LocalAnnotation>
    ): Unit = runBlocking {
        // Additions and removals go to the repository in a single call.
        val cloudAnnotations = cloudRepo.saveChangedHighlights(
            newHighlights.map { AnnotationMapper.toAnnotation(it) },
            removedHighlights.map { AnnotationMapper.toAnnotation(it) }
        )

        // The caller's collection is changed in place: its items are replaced by those the
        // repository returned, so it must be mutable.
        newHighlights.apply {
            clear()
            addAll(cloudAnnotations.map { AnnotationMapper.fromAnnotation(it) })
        }
    }

    /**
     * Checks only the annotation's type against NOTE and PDF_NOTE; no storage is queried.
     */
    override fun exists(annotation: LocalAnnotation): Boolean =
        matchesAnyType(
            annotation,
            AnnotationType.NOTE,
            AnnotationType.PDF_NOTE
        )

    override fun insertTyped(
        type: AnnotationType?,
        docId: Int,
        chapter: Int,
        mediaIndex: Int,
        startChar: Int,
        endChar: Int,
        highlightedText: String?,
        rectangles: Array<PdfRect?>?
    ): LocalAnnotation {
        // A null type becomes HIGHLIGHT and null rectangles an empty array; requireNoNulls throws
        // IllegalArgumentException if any element is null.
        return AnnotationFactory.createTyped(type ?: AnnotationType.HIGHLIGHT, docId, chapter, mediaIndex, startChar, endChar, highlightedText, (rectangles ?: emptyArray()).requireNoNulls())
    }

    override fun insertNote(
        docId: Int,
        chapter: Int,
        mediaIndex: Int,
        startChar: Int,
        endChar: Int,
        highlightedText: String?,
        textValue: String?,
        pdfRects: Array<PdfRect?>?
    ): LocalAnnotation {
        // A null textValue becomes an empty string, while highlightedText is passed on even when
        // null.
        return AnnotationFactory.createPdfNote(docId, chapter, mediaIndex, startChar, endChar, highlightedText, textValue ?: "", (pdfRects ?: emptyArray()).requireNoNulls())
    }

    override fun insertHighlight(
        docId: Int,
        chapter: Int,
        mediaIndex: Int,
        startChar: Int,
        endChar: Int,
        highlightedText: String?,
        textValue: String?
    ): LocalAnnotation {
        // Both texts default to an empty string before createNote builds the value.
        return AnnotationFactory.createNote(docId, chapter, mediaIndex, startChar, endChar, highlightedText ?: "", textValue ?: "")
    }

    override fun insertBookmark(
        docId: Int,
        chapter: Int,
        mediaIndex: Int,
        startChar: Int,
        highlightedText: String?,
        textValue: String?
    ): LocalAnnotation {
        // A bookmark carries only a start position, so no endChar is taken.
        return AnnotationFactory.createBookmark(docId, chapter, mediaIndex, startChar, highlightedText ?: "", textValue ?: "")
    }

    override fun insertAnnotation(
        type: AnnotationType?,
        docId: Int,
        chapter: Int,
        mediaIndex: Int,
        startChar: Int,
        endChar: Int,
        highlightedText: String?,
        textValue: String?,
        rectangles: Array<PdfRect?>?
    ): LocalAnnotation {
        // A null type defaults to NOTE here, whereas insertTyped defaults to HIGHLIGHT.
        return AnnotationFactory.createAnnotation(type ?: AnnotationType.NOTE, docId, chapter, mediaIndex, startChar, endChar, highlightedText, textValue ?: "", (rectangles ?: emptyArray()).requireNoNulls())
    }

    override fun insertPdfNote(
        docId: Int,
        chapter: Int,
        mediaIndex: Int,
        startChar: Int,
        endChar: Int,
        highlightedText: String?,
        rectangles: Array<PdfRect?>?
    ): LocalAnnotation {
        // Null highlightedText becomes an empty string and null rectangles an empty array before
        // createPdfHighlight.
        return AnnotationFactory.createPdfHighlight(docId, chapter, mediaIndex, startChar, endChar, highlightedText ?: "", (rectangles ?: emptyArray()).requireNoNulls())
    }

    override fun deleteMany(serverAnnotations: Array<LocalAnnotation?>): Boolean = runBlocking {
        // Null entries are dropped before the sync; they also contribute no document id below.
        val cloudAnnotations = serverAnnotations.filterNotNull().map { AnnotationMapper.toAnnotation(it) }
        val result = cloudRepo.syncAllAnnotations(cloudAnnotations)

        // If successful, update any affected documents
        if (result) {
            // distinct gives one event per document, e.g. annotations from documents 3, 3 and 5
            // post two events.
            val affectedDocIds = serverAnnotations.mapNotNull { it?.documentId }.distinct()
            affectedDocIds.forEach { docId ->
                postHighlights(docId)
            }
        }

        return@runBlocking result
    }

    override fun updateMany(
        development: Int,
        serverAnnotations: Array<LocalAnnotation?>
    ): Boolean = runBlocking {
        val cloudAnnotations = serverAnnotations.filterNotNull().map { AnnotationMapper.toAnnotation(it) }
        // The development value serves as the document id both for the merge and for the event
        // posted after it.
        val result = cloudRepo.mergeAnnotations(development, cloudAnnotations)

        // If successful, update the affected document
        if (result) {
            postHighlights(development)
        }

        return@runBlocking result
    }

    /**
     * With no types given the loop never runs, so the result is false.
     */
    fun matchesAnyType(annotation: LocalAnnotation, vararg types: AnnotationType): Boolean {
        for (type in types) {
            if (annotation.type == type) {
                return true
            }
        }
        return false
    }

    // Posts the document's current highlights on the event bus
    private suspend fun postHighlights(documentId: Int) {
        // The event carries the HIGHLIGHT rows read back from the database after the write, not
        // the annotations that were sent.
        database.getAnnotationsByType(documentId, AnnotationType.HIGHLIGHT).firstOrNull().orEmpty().let { highlights ->
            EventBus.getDefault().post(
                AnnotationsChangedEvent(documentId, highlights.map { AnnotationMapper.fromAnnotation(it) })
            )
        }
    }

    // Only failures answered with HTTP 400 are logged
    private fun logBadRequest(cause: DataLayerException) {
        // A null information, null failureInformation or any other error code logs nothing.
        cause.information
            ?.failureInformation
            ?.takeIf { it.errorCode == HttpURLConnection.HTTP_BAD_REQUEST }
            ?.let {
                logger.error("AnnotationDataBridge", "Bad request to server in Annotation Data Bridge. " + cause.information)
            }
    }

    companion object
}
