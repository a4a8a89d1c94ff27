/*
 * Turns the stream of annotation list states for the current document into one screen state with a
 * toolbar title, list items, subtitles and sort labels, and routes user events to navigation and
 * delete actions. onEvent is the single entry point. Start and SelectSort cancel any running
 * collection and launch a new one in collectJob, so only the latest sort order writes to the
 * state. Each loaded state goes through buildListState, which resolves all text through Resources
 * and replaces the state with updateState. Effects are exposed apart from the view state through
 * observeState.
 */
package app.notes

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.AnnotationAction
import app.annotation.AnnotationList
import app.annotation.AnnotationList.AnnotationListState
import app.annotation.AnnotationList.AnnotationQuery
import app.annotation.AnnotationList.AnnotationScope
import app.annotation.AnnotationList.AnnotationSort
import app.annotation.AnnotationList.DisplayAnnotation
import app.annotation.DeleteAnnotationsAction
import app.annotation.EditAction
import app.discovery.events.NavigationHandler
import app.model.ContentType
import app.reader.events.NavigationCommand
import app.resources.AppResourceIds
import app.text.TextResolver
import app.ui.model.AnnotationListItem
import app.ui.model.DocumentDecryptor
import app.ui.model.ViewState
import app.viewmodel.EffectDispatcher
import app.viewmodel.ListStore
import app.viewmodel.UiStateHolder
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Duration
import java.util.Locale

class NotesBookmarksViewModel(
    private val resources: Resources,
    private val ixveTraNotesBookmarks: AnnotationList,
    private val caseToJumpCurrentDocPosition: NavigationCommand,
    private val caseToNavigateNoteEditor: EditAction,
    private val caseToNavigateSimpleDestination: NavigationHandler,
    private val caseToDeleteNoteHighlight: DeleteAnnotationsAction,
    private val caseToDeleteBookmark: AnnotationAction,
) : ViewModel() {
    private val stateStore = UiStateHolder(ViewState())
    private val listStore = ListStore()
    private val flowStore = EffectDispatcher()
    /**
     * Holds the collection coroutine that is currently running; it is cancelled before each new
     * one starts, so two sort orders never update the state at the same time.
     */
    private var collectJob: Job? = null

    /**
     * Property initializers run in declaration order, so stateStore must stay declared above this
     * line; otherwise createScope would read it before it is set.
     */
    val scope: StateFlow<ViewState> = viewModelScope.createScope()

    /**
     * Returns the effect stream of flowStore, which is kept separate from the ViewState flow in
     * scope.
     */
    fun observeState(): Flow<Any> = flowStore.effectFlow

    fun CoroutineScope.createScope(): StateFlow<ViewState> = with(stateStore) { toStateFlow() }

    fun onEvent(event: DocumentDecryptor) {
        when (event) {
            DocumentDecryptor.Start -> loadNewest()
            DocumentDecryptor.Back -> navigateBack()
            is DocumentDecryptor.Open -> openAnnotation(event.item)
            is DocumentDecryptor.Delete -> deleteAnnotation(event.item)
            is DocumentDecryptor.SelectSort -> selectSortOrder(event.index)
        }
    }

    fun updateState(reducer: ViewState.() -> ViewState) {
        stateStore.updateState(reducer)
    }

    /**
     * Always starts from DATE_NEWEST, whatever sort was chosen before.
     */
    private fun loadNewest() {
        collectJob?.cancel()
        collectJob = viewModelScope.launch {
            collectAnnotations(AnnotationSort.DATE_NEWEST)
        }
    }

    private fun selectSortOrder(index: Int) {
        collectJob?.cancel()
        collectJob = viewModelScope.launch {
            // The index is a position in AnnotationSort.entries, the same order used to build
            // filterMenu, so a menu position picks its matching sort; an index outside the entries
            // throws inside this coroutine.
            val sort = AnnotationSort.entries[index]
            collectAnnotations(sort)
        }
    }

    private fun navigateBack() {
        viewModelScope.launch {
            // Navigation runs on Dispatchers.Main, and the coroutine waits for its result.
            caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
        }
    }

    private fun openAnnotation(item: AnnotationListItem) {
        // Items whose local id could not be converted are ignored.
        val id = item.id ?: return

        viewModelScope.launch {
            // Every item first jumps to its annotation in the document; notes then open the editor
            // with the id widened to Long, while other items go back in history.
            if (item is AnnotationListItem.Note) {
                caseToJumpCurrentDocPosition.launch(NavigationCommand.NavigationTarget.ByAnnotation(id))
                caseToNavigateNoteEditor.launch(EditAction.EditActionBase.EditFromOutside(id.toLong()))
            } else {
                caseToJumpCurrentDocPosition.launch(NavigationCommand.NavigationTarget.ByAnnotation(id))
                caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory).await()
            }
        }
    }

    private suspend fun collectAnnotations(sort: AnnotationSort) {
        // The query is limited to CURRENT_DOCUMENT_OR_SELECTED_NOTES, and its third argument is
        // passed positionally as false.
        val flow = ixveTraNotesBookmarks.launch(
            AnnotationQuery(
                scope = AnnotationScope.CURRENT_DOCUMENT_OR_SELECTED_NOTES,
                sort = sort,
                false,
            ),
        )
        // Only loaded states are turned into list content.
        flow.filterIsInstance<AnnotationListState.LoadedAnnotationsState>().collectLatest { state ->
            buildListState(state)
        }
    }

    private fun buildListState(state: AnnotationListState.LoadedAnnotationsState) {
        // A null documentType falls back to DOCUMENT for labels, but the title check below reads
        // the raw value, so a null type gets a notes title.
        val type = state.documentType ?: ContentType.DOCUMENT
        val title = resources.getString(
            when {
                state.documentType == ContentType.AUDIOBOOK -> AppResourceIds.audiobookBookmarksTitle
                state.isNotesOnly -> AppResourceIds.notesTitle
                else -> AppResourceIds.notesAndBookmarksTitle
            },
        )
        val selectedSort = sortLabel(state.sort, type)
        // Labels are built in entries order so that the index sent back by SelectSort lines up
        // with them.
        val sortNames = AnnotationSort.entries.map { sortLabel(it, type) }

        val items = state.annotations.map { annotation ->
            val id = annotation.annotation.localId?.toInt()
            val title = annotationTitle(type, annotation)
            val preview = annotation.annotation.previewText
            val subtitle = annotationSubtitle(annotation, type)

            when (val item = annotation.annotation) {
                is Annotation2.Note -> AnnotationListItem.Note(id, title, subtitle, preview, item.note)
                is Annotation2.Highlight -> AnnotationListItem.Highlight(id, title, subtitle, preview)
                is Annotation2.Bookmark -> AnnotationListItem.Bookmark(id, title, subtitle, preview)
            }
        }

        updateState {
            copy(
                toolbarTitle = title,
                annotations = items,
                filterMenu = sortNames,
                selectedFilter = selectedSort,
            )
        }
    }

    private fun annotationTitle(
        documentType: ContentType,
        annotation: DisplayAnnotation,
    ): String {
        // The title depends only on the annotation type; the content type matters only for
        // bookmarks.
        return when (annotation.annotation.type) {
            Annotation2.AnnotationType2.NOTE -> resources.getString(AppResourceIds.noteLabel)

            Annotation2.AnnotationType2.BOOKMARK -> {
                when (documentType) {
                    ContentType.AUDIOBOOK -> {
                        val title = TextResolver.resolveText(annotation.chapterTitleFormat, resources)
                        // An audiobook bookmark shows its resolved chapter title and falls back to
                        // the generic bookmark label when that title is blank.
                        if (title.isBlank()) resources.getString(AppResourceIds.bookmarkLabel) else title
                    }
                    ContentType.PODCAST_SERIES,
                    ContentType.PODCAST_EPISODE -> annotation.bookTitle
                    ContentType.DOCUMENT,
                    ContentType.BOOK,
                    ContentType.BOOK_EXCERPT,
                    ContentType.BOOK_UNAVAILABLE,
                    ContentType.ARTICLE,
                    ContentType.PUBLICATION_ISSUE,
                    ContentType.SONG,
                    ContentType.SONGBOOK -> resources.getString(AppResourceIds.bookmarkLabel)
                }
            }

            Annotation2.AnnotationType2.HIGHLIGHT -> resources.getString(AppResourceIds.highlightLabel)
        }
    }

    private fun annotationSubtitle(
        annotation: DisplayAnnotation,
        documentType: ContentType,
    ): String {
        // The subtitle format follows the location kind; for example, a Rectangles location with
        // pageNumber 0 is shown as page 1.
        return when (val location = annotation.annotation.location) {
            is Annotation2.Location.Rectangles ->
                resources.getString(AppResourceIds.pageNumber, location.pageNumber + 1)

            is Annotation2.Location.Text -> {
                // timeCreatedAtSeconds is in seconds, and it is multiplied by 1000 to get the
                // milliseconds that DateTime expects.
                val date = formatDate(annotation.annotation.timeCreatedAtSeconds * 1000L)
                if (documentType == ContentType.AUDIOBOOK) {
                    // For audiobooks, displayLocation is preferred, and startOffset is the
                    // fallback; either value is read as milliseconds.
                    val position = formatDuration(annotation.displayLocation ?: location.startOffset.toLong())
                    resources.getString(AppResourceIds.locationAndDate, position, date)
                } else {
                    // Unlike the Rectangles case, this pageNumber is shown as stored, without
                    // adding one.
                    resources.getString(AppResourceIds.locationAndDate, location.pageNumber.toString(), date)
                }
            }

            is Annotation2.Location.Audio -> {
                val position = formatDuration(annotation.displayLocation ?: location.startOffset.toLong())
                val date = formatDate(annotation.annotation.timeCreatedAtSeconds * 1000L)
                resources.getString(AppResourceIds.locationAndDate, position, date)
            }
        }
    }

    private fun sortLabel(
        sort: AnnotationSort,
        documentType: ContentType,
    ): String {
        // The content type's display name is computed for every sort but used only by the two
        // position sorts.
        val label = documentType.toDisplayName(resources)
        return when (sort) {
            AnnotationSort.DATE_NEWEST -> resources.getString(AppResourceIds.sortDateNewest)
            AnnotationSort.DATE_OLDEST -> resources.getString(AppResourceIds.sortDateOldest)
            AnnotationSort.POSITION_BEGINNING_FIRST ->
                resources.getString(AppResourceIds.sortPositionBeginningFirst, label)

            AnnotationSort.POSITION_ENDING_FIRST ->
                resources.getString(AppResourceIds.sortPositionEndingFirst, label)
        }
    }

    /**
     * Bookmarks are deleted through caseToDeleteBookmark by Int local id with undo offered; notes
     * and highlights go through caseToDeleteNoteHighlight by Long id with no warning about
     * associated annotations.
     */
    private fun deleteAnnotation(item: AnnotationListItem) {
        val itemId = item.id ?: return
        viewModelScope.launch {
            if (item is AnnotationListItem.Bookmark) {
                caseToDeleteBookmark.launch(
                    AnnotationAction.AnnotationActionBase.LocalIdAction(
                        localId = itemId,
                        offerToUndo = true,
                    )
                )
            } else {
                caseToDeleteNoteHighlight.launch(
                    DeleteAnnotationsAction.DeleteAnnotationsBase.DeleteByLocalId(
                        localId = itemId.toLong(),
                        shouldWarnBeforeDeleteAssociatedAnnotations = false,
                        false,
                    )
                )
            }
        }
    }

    /**
     * Splits the time into whole units by subtracting the larger unit; for example, 3,725,000 ms
     * has standardHours 1, standardMinutes 62 and standardSeconds 3725, which gives 1 h, 2 min and
     * 5 s.
     */
    private fun formatDuration(millis: Long): String {
        val duration = Duration(millis)
        return if (duration.standardHours >= 1) {
            val hours = duration.standardHours
            val minutes = duration.standardMinutes - duration.standardHours * 60
            val seconds = duration.standardSeconds - duration.standardMinutes * 60
            resources.getString(AppResourceIds.durationHoursMinutesSeconds, hours, minutes, seconds)
        } else {
            // Below one hour, minutes are not wrapped; for example, 125,000 ms gives 2 min and 5
            // s.
            val minutes = duration.standardMinutes
            val seconds = duration.standardSeconds - duration.standardMinutes * 60
            resources.getString(AppResourceIds.durationMinutesSeconds, minutes, seconds)
        }
    }

    private fun formatDate(millis: Long): String {
        // The date uses a fixed pattern and the US locale in the default time zone, so month names
        // stay in English whatever the device language; the result is then placed into the
        // localized createdOnDate string.
        val date = DateTime(millis).toString("MMM d, yyyy", Locale.US)
        return resources.getString(AppResourceIds.createdOnDate, date)
    }
}
