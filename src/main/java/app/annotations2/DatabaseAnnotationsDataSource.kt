/*
 * Loads annotation-related data from local storage and implements ItemActions for it. Each method
 * runs its query in a DatabaseWorker compute step and reports a Success from the deliver step.
 * updateItems returns stored documents with audiobook chapters attached, and updateItemAt returns
 * stored annotations wrapped as a UserAnnotations response.
 */
package app.annotations2

import annotation.bridge.AnnotationDao
import annotation.bridge.AnnotationMapper
import annotation.bridge.LocalAnnotation
import app.audiobook.AudiobookChapterStore
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.util3.DocUtils
import com.solvirel.api.models.Audiobook
import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAnnotations
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import document.model.Document2

internal class DatabaseAnnotationsDataSource(
    private val dbAdapter: DocumentsDbAdapter,
    private val annotationBridge: AnnotationDao,
    private val audiobookChapterBridge: AudiobookChapterStore
) : ItemActions {


    override fun updateItems(docIds: Collection<Int>, onResult: (AnnotationResult) -> Unit) {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document>> {
            override fun compute(): List<Document> {
                // Documents for all requested ids are read in one call.
                val documents: List<Document2> = dbAdapter.getDocumentsInOrder(*docIds.toIntArray())
                // For each audiobook document, the non-null previewImage is taken as the
                // Audiobook, and its chapters array is filled from audiobookChapterBridge before
                // conversion. This matters because the repository treats an audiobook with no
                // chapters as not found.
                val audiobooks: List<Audiobook> = documents
                    .filter { document -> document.isAudiobook }
                    .mapNotNull { document -> document.previewImage }
                for (audiobook: Audiobook in audiobooks) {
                    val chapters: List<AudiobookChapterLegacy> = audiobookChapterBridge.getChaptersForBook(audiobook.id)
                    audiobook.chapters = chapters.toTypedArray()
                }
                return documents.map { doc -> DocUtils.toDocument(doc) }
            }

            override fun deliver(result: List<Document>) {
                onResult(AnnotationResult.Success(result))
            }
        })
    }

    override fun updateItemAt(page: Int, onResult: (AnnotationResult) -> Unit) {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<LocalAnnotation>> {
            override fun compute(): List<LocalAnnotation> {
                return annotationBridge.getAll()
            }

            override fun deliver(annotations: List<LocalAnnotation>) {
                // Each LocalAnnotation is mapped with AnnotationMapper and wrapped in
                // UserAnnotations, which matches the Success payload the API source delivers for a
                // page.
                val annotationDtos = annotations.map(AnnotationMapper::toAnnotation)

                val annotationsResponse = UserAnnotations(annotationDtos)
                onResult(AnnotationResult.Success(annotationsResponse))
            }
        })
    }
}
