/*
 * Backs a notes list screen by collecting annotations with the CURRENT_DOCUMENT_OR_SELECTED_NOTES
 * scope and publishing each loaded state as LiveData for the rows, the title, the selected sort
 * and the sort labels. Collection starts from init, sorted newest first, and sortBy restarts it
 * with another sort. Before each restart the previous job is cancelled, so only one collection
 * writes to the LiveData at a time. Row taps and deletes are sent by annotation type to the
 * injected navigation, editor or delete actions, and each runs in its own viewModelScope
 * coroutine.
 */
package app.notes

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.AnnotationAction
import app.annotation.AnnotationList
import app.annotation.AnnotationList.AnnotationListState.LoadedAnnotationsState
import app.annotation.DeleteAnnotationsAction
import app.annotation.EditAction
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.ContentType
import app.reader.events.NavigationCommand
import app.resources.AppResourceIds
import app.ui.model.AnnotationType2
import app.ui.model.LegacyListAnnotation
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class NotesViewModel : ViewModel() {

    private val _notes = MutableLiveData<List<LegacyListAnnotation>>()
    val notes: LiveData<List<LegacyListAnnotation>> = _notes

    private val _selectedSort = MutableLiveData<AnnotationWithFilter>()
    val selectedSort: LiveData<AnnotationWithFilter> = _selectedSort

    private val _sortOptions = MutableLiveData<List<String>>()
    val sortOptions: LiveData<List<String>> = _sortOptions

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    /**
     * Holds the one active collection. loadInitialNotes and sortBy both cancel it before
     * launching, so results for an older sort cannot overwrite newer ones.
     */
    private var loadJob: Job? = null

    init {
        // Injection has to happen before loadInitialNotes, because loading reads the lateinit
        // viewNotesCase and resources fields declared below.
        ServiceLocator.get().inject(this)
        loadInitialNotes()
    }

    @Inject
    lateinit var viewNotesCase: AnnotationList

    @Inject
    lateinit var navigatePositionCaseCurrentDocPosition: NavigationCommand

    @Inject
    lateinit var caseToNavigateNoteEditor: EditAction

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    @Inject
    lateinit var caseToDeleteNoteHighlight: DeleteAnnotationsAction

    @Inject
    lateinit var caseToDeleteBookmark: AnnotationAction

    @Inject
    lateinit var resources: Resources

    fun loadInitialNotes() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadNotesInternal(AnnotationList.AnnotationSort.DATE_NEWEST)
        }
    }

    /**
     * collectLatest drops the handling of a state once a newer one arrives. Any state other than
     * LoadedAnnotationsState empties the list, while the title and sort LiveData keep their last
     * values.
     */
    private suspend fun loadNotesInternal(sort: AnnotationList.AnnotationSort) = viewNotesCase.launch(
        AnnotationList.AnnotationQuery(
            scope = AnnotationList.AnnotationScope.CURRENT_DOCUMENT_OR_SELECTED_NOTES,
            sort = sort,
            supportTtsAnnotations = false,
        )
    ).collectLatest { listState ->
        if (listState is LoadedAnnotationsState) {
            buildNoteItems(listState)
        } else {
            _notes.value = listOf()
        }
    }

    private fun buildNoteItems(data: LoadedAnnotationsState) {
        val sort = data.sort
        // The title depends only on isNotesOnly and is recomputed on every loaded state.
        _title.value = if (data.isNotesOnly) {
            resources.getString(AppResourceIds.notesOnlyTitle)
        } else {
            resources.getString(AppResourceIds.allTitle)
        }
        // When documentType is null, selectedSort is set to null and sortOptions keeps whatever it
        // held before.
        _selectedSort.value = data.documentType?.toFormatInfo()
        data.documentType?.let { docType ->
            _sortOptions.value = AnnotationList.AnnotationSort.values().map { it.sortLabel(docType) }
        }

        // In a loaded state, row 0 is the filter indicator, so annotation rows start at index 1.
        val res = mutableListOf<LegacyListAnnotation>()

        // First row shows the active sort order.
        res.add(
            0, LegacyListAnnotation(
                id = null,
                pageNum = null,
                createdAtMillis = null,
                previewText = sort.sortLabel(data.documentType ?: ContentType.DOCUMENT),
                note = null,
                type = AnnotationType2.FILTER_INDICATOR
            )
        )
        // One row per annotation. The Long localId is narrowed to Int, and the row id is null when
        // localId is null. Rows with a matching highlight get no page or time.
        for (annotationAndMatchingHighlight in data.annotations) {
            res.add(
                LegacyListAnnotation(
                    id = annotationAndMatchingHighlight.annotation.localId?.toInt(),
                    pageNum = if (annotationAndMatchingHighlight.hasMatchingHighlight) {
                        null
                    } else {
                        // The page is 1-based and formatted with pageNumberFormat, so a stored
                        // page 0 is shown as 1. Audio locations give null, and the row then has no
                        // page text.
                        annotationAndMatchingHighlight.annotation.location.getPageNumber()?.let {
                            resources.getString(AppResourceIds.pageNumberFormat, it)
                        }
                    },
                    createdAtMillis = if (annotationAndMatchingHighlight.hasMatchingHighlight) {
                        null
                    } else {
                        // Converts seconds to milliseconds, so 90 seconds becomes 90_000.
                        annotationAndMatchingHighlight.annotation.timeCreatedAtSeconds * 1_000L
                    },
                    previewText = annotationAndMatchingHighlight.annotation.previewText,
                    note = (annotationAndMatchingHighlight.annotation as? Annotation2.Note)?.note,
                    type = annotationAndMatchingHighlight.annotation.getAnnotationType()
                )
            )
        }
        _notes.value = res
    }

    /**
     * Only the position sorts insert the document type's display name. The date sorts use fixed
     * strings.
     */
    private fun AnnotationList.AnnotationSort.sortLabel(documentType: ContentType): String {
        val ofType = documentType.toDisplayName(resources)
        return when (this) {
            AnnotationList.AnnotationSort.DATE_NEWEST -> resources.getString(AppResourceIds.sortDateNewest)
            AnnotationList.AnnotationSort.DATE_OLDEST -> resources.getString(AppResourceIds.sortDateOldest)
            AnnotationList.AnnotationSort.POSITION_BEGINNING_FIRST -> {
                resources.getString(AppResourceIds.sortPositionBeginningFirst, ofType)
            }

            AnnotationList.AnnotationSort.POSITION_ENDING_FIRST -> {
                resources.getString(AppResourceIds.sortPositionEndingFirst, ofType)
            }
        }
    }

    /**
     * Because there is no else branch, adding an Annotation2 subtype fails to compile until it is
     * mapped here.
     */
    private fun Annotation2.getAnnotationType(): AnnotationType2 {
        return when (this) {
            is Annotation2.Bookmark -> AnnotationType2.BOOKMARK
            is Annotation2.Highlight -> AnnotationType2.HIGHLIGHT
            is Annotation2.Note -> AnnotationType2.NOTE
        }
    }

    /**
     * Converts the stored zero-based page to one-based. Audio locations have no page.
     */
    private fun Annotation2.Location.getPageNumber(): Int? {
        return when (this) {
            is Annotation2.Location.Audio -> null
            is Annotation2.Location.Rectangles -> pageNumber + 1
            is Annotation2.Location.Text -> pageNumber + 1
        }
    }

    /**
     * index must be in 0 until AnnotationSort.values().size. It is read inside the launched
     * coroutine, so a bad index fails there and not in the caller.
     */
    fun sortBy(index: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadNotesInternal(
                AnnotationList.AnnotationSort.values()[index]
            )
        }
    }

    /**
     * Bookmarks and highlights move the reader to the annotation, then return back in history.
     * Notes move the reader, then open the editor for that id widened to Long. The filter row
     * ignores taps.
     */
    fun navigateToAnnotation(localId: Int, annotationType: AnnotationType2) {
        viewModelScope.launch {
            when (annotationType) {
                AnnotationType2.BOOKMARK,
                AnnotationType2.HIGHLIGHT,
                    -> {
                    navigatePositionCaseCurrentDocPosition.launch(
                        NavigationCommand.NavigationTarget.ByAnnotation(localId)
                    )
                    // Only this call is awaited, so the coroutine stays suspended until the
                    // return-back navigation completes.
                    caseToNavigateSimpleDestination.launch(
                        NavigationDestinations.ReturnBackInHistory
                    ).await()
                }

                AnnotationType2.NOTE -> {
                    navigatePositionCaseCurrentDocPosition.launch(
                        NavigationCommand.NavigationTarget.ByAnnotation(localId)
                    )
                    caseToNavigateNoteEditor.launch(
                        EditAction.EditActionBase.EditFromOutside(localId.toLong())
                    )
                }

                AnnotationType2.FILTER_INDICATOR -> {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Bookmarks are removed through AnnotationAction with undo offered. Highlights and notes are
     * deleted by id with no warning and without their associated annotations. The filter row
     * cannot be deleted.
     */
    fun deleteAnnotation(localId: Int, annotationType: AnnotationType2) {
        viewModelScope.launch {
            when (annotationType) {
                AnnotationType2.BOOKMARK -> {
                    caseToDeleteBookmark.launch(
                        AnnotationAction.AnnotationActionBase.LocalIdAction(
                            localId = localId, offerToUndo = true
                        )
                    )
                }

                AnnotationType2.HIGHLIGHT,
                AnnotationType2.NOTE,
                    -> {
                    caseToDeleteNoteHighlight.launch(
                        DeleteAnnotationsAction.DeleteAnnotationsBase.DeleteByLocalId(
                            localId = localId.toLong(),
                            shouldWarnBeforeDeleteAssociatedAnnotations = false,
                            shouldDeleteAssociatedAnnotations = false,
                        )
                    )
                }

                AnnotationType2.FILTER_INDICATOR -> {
                    // Do nothing.
                }
            }
        }
    }
}
