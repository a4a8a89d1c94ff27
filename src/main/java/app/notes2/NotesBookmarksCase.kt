package app.notes2

import app.annotation.AnnotationList
import app.annotation.AnnotationList.AnnotationListState
import app.annotation.AnnotationList.AnnotationQuery
import app.annotation.AnnotationList.AnnotationScope
import app.annotation.AnnotationList.AnnotationSort
import app.annotation.AnnotationList.DisplayAnnotation
import app.base.BaseUseCase
import app.data.AppRepository
import app.mapping2.sumSizeBefore
import app.mapping2.toPageState
import app.model.Chapter
import app.model.ChapterInfo
import app.model.CurrentlyConsumingDocument
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.Annotation2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The notes and bookmarks list: the annotations of the open document, or the notes picked by id
 * (the upload state that NavigateToNotesBookmarksUseCase sets for NotesForIds), each with its
 * book's title and author, in the order asked for. The list follows the stored annotations as
 * they change. No annotation here is made by text-to-speech, so supportTtsAnnotations leaves
 * the list as it is.
 */
class NotesBookmarksCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<AnnotationQuery, Flow<AnnotationListState>>(logger), AnnotationList {
    override val name = TAG

    override val fallback: Flow<AnnotationListState> = flowOf(AnnotationListState.DataError)

    override suspend fun execute(request: AnnotationQuery): Flow<AnnotationListState> {
        try {
            val content = dataGateway.fetchStorage().first()
            val selectedIds = dataGateway.getUploadState()?.ids
                ?.takeIf { request.scope == AnnotationScope.CURRENT_DOCUMENT_OR_SELECTED_NOTES }
            val stored = when {
                selectedIds != null || request.scope == AnnotationScope.ALL_DOCUMENTS -> dataGateway.fetchCollections()
                content != null -> dataGateway.fetchPublisher(content.id)
                else -> return flowOf(AnnotationListState.NoBookOpened)
            }
            val documentType = content?.contentType?.takeIf { request.scope != AnnotationScope.ALL_DOCUMENTS }
            val documents = mutableMapOf<Int, CurrentlyConsumingDocument>()
            return stored.map<List<Annotation2>, AnnotationListState> { all ->
                val shown = if (selectedIds == null) all else all.filter { it.localId in selectedIds }
                AnnotationListState.LoadedAnnotationsState(
                    sorted(shown, request.sort).map { annotation ->
                        val document = documents.getOrPut(annotation.docId) { dataGateway.fetchPromotion(annotation.docId) }
                        display(annotation, document, all)
                    },
                    request.sort,
                    documentType,
                    selectedIds != null
                )
            }.catch { error ->
                if (error !is DataException) throw error
                logger.e(name, "Failed to load the annotations: $error")
                emit(AnnotationListState.DataError)
            }
        } catch (exception: DataException) {
            logger.e(name, "Failed to load the annotations: $exception")
            return flowOf(AnnotationListState.DataError)
        }
    }

    /**
     * A note has a matching highlight when a highlight of its document stands at the same location
     * (the highlight/note pair that DeleteAnnotationInteractor deletes together). An audio
     * position is shown within its chapter: the chapter that the play time before it reaches.
     */
    private suspend fun display(
        annotation: Annotation2,
        document: CurrentlyConsumingDocument,
        all: List<Annotation2>
    ): DisplayAnnotation {
        val hasMatchingHighlight = annotation is Annotation2.Note && all.any {
            it is Annotation2.Highlight && it.docId == annotation.docId && it.location == annotation.location
        }
        val location = annotation.location
        val summary = if (location is Annotation2.Location.Audio) dataGateway.fetchRating(annotation.docId) else null
        val chapter = summary?.chapters?.filterIsInstance<Chapter.AudioChapter>()?.sortedBy { it.chapterNumber }
            ?.firstOrNull { (location as Annotation2.Location.Audio).startOffset < sumSizeBefore(summary.chapters, it) + it.durationMs }
        return DisplayAnnotation(
            annotation.docId,
            document.title,
            chapter?.let { toPageState(it, summary) } ?: ChapterInfo.NoChapters,
            document.author,
            annotation,
            hasMatchingHighlight,
            chapter?.let { (location as Annotation2.Location.Audio).startOffset - sumSizeBefore(summary.chapters, it) }
        )
    }

    private fun sorted(annotations: List<Annotation2>, sort: AnnotationSort): List<Annotation2> = when (sort) {
        AnnotationSort.DATE_NEWEST -> annotations.sortedByDescending { it.timeCreatedAtSeconds }
        AnnotationSort.DATE_OLDEST -> annotations.sortedBy { it.timeCreatedAtSeconds }
        AnnotationSort.POSITION_BEGINNING_FIRST -> annotations.sortedWith(byPosition)
        AnnotationSort.POSITION_ENDING_FIRST -> annotations.sortedWith(byPosition.reversed())
    }

    companion object {
        private const val TAG = "IxveTraNotesBookmarks"

        /** By document, then page, then the offset on the page (an audio position has no page). */
        private val byPosition: Comparator<Annotation2> = compareBy(
            { it.docId },
            {
                when (val location = it.location) {
                    is Annotation2.Location.Text -> location.pageNumber
                    is Annotation2.Location.Rectangles -> location.pageNumber
                    is Annotation2.Location.Audio -> 0
                }
            },
            {
                when (val location = it.location) {
                    is Annotation2.Location.Text -> location.startOffset
                    is Annotation2.Location.Rectangles -> location.startOffset
                    is Annotation2.Location.Audio -> location.startOffset
                }
            }
        )
    }
}
