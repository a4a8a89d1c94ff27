/*
 * Declares a launcher contract that takes an AnnotationQuery and yields a Flow of
 * AnnotationListState values. The query carries a scope, a sort order and whether TTS annotations
 * are supported. A loaded state holds DisplayAnnotation entries, each pairing an Annotation2 with
 * its document id, title, author and chapter info. The other two states report that no book is
 * open or a data error.
 */
package app.annotation

import app.base.Launcher
import app.model.ChapterInfo
import app.model.ContentType
import com.solvirel.domain.entities.Annotation2
import kotlinx.coroutines.flow.Flow

/**
 * Launcher contract for a list of annotations, each shown
 * together with its book's title and author.
 */
interface AnnotationList: Launcher<AnnotationList.AnnotationQuery, Flow<AnnotationList.AnnotationListState>> {

    enum class AnnotationScope {
        CURRENT_DOCUMENT_OR_SELECTED_NOTES,
        ALL_DOCUMENTS;
    }

    enum class AnnotationSort {
        DATE_NEWEST,
        DATE_OLDEST,
        POSITION_BEGINNING_FIRST,
        POSITION_ENDING_FIRST
    }

    data class AnnotationQuery(
        val scope: AnnotationScope,
        val sort: AnnotationSort,
        val supportTtsAnnotations: Boolean
    )

    data class DisplayAnnotation(
        val docId: Int,
        val bookTitle: String,
        val chapterTitleFormat: ChapterInfo,
        val author: String,
        val annotation: Annotation2,
        val hasMatchingHighlight: Boolean,
        val displayLocation: Long?
    )

    /**
     * Because this class is sealed, a when over these three states can be exhaustive without an
     * else branch.
     */
    sealed class AnnotationListState {

        /**
         * documentType may be null here, unlike in NoteLookup's FoundNoteState.
         */
        data class LoadedAnnotationsState(
            val annotations: List<DisplayAnnotation>,
            val sort: AnnotationSort,
            val documentType: ContentType?,
            val isNotesOnly: Boolean
        ) : AnnotationListState()

        data object NoBookOpened : AnnotationListState()

        data object DataError: AnnotationListState()
    }
}
