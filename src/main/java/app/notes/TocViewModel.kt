/*
 * Drives a chapter-list screen: onEvent routes Back, Load and SelectChapter to handlers that call
 * the table-of-contents, chapter-selection and navigation cases in viewModelScope. State lives in
 * uiStateHolder and is exposed as the uiState StateFlow. A load fills the chapter rows, then keeps
 * copying the current chapter index into selectedIndex until the next load replaces it.
 */
package app.notes

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.NavigationHandler
import app.model.TableOfContentsChapter
import app.reader.events.BookContentState
import app.reader.events.SelectChapterContract
import app.text.TextResolver
import app.ui.model.ChapterListEvent
import app.ui.model.ChapterListViewState
import app.ui.model.ChapterRowState
import app.viewmodel.EffectDispatcher
import app.viewmodel.ControllerComponent
import app.viewmodel.SideEffectHandler
import app.viewmodel.UiStateHolder
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TocViewModel(
    private val resources: Resources,
    private val ixveTraTableOfContents: BookContentState,
    private val caseToSelectTableOfContentsChapter: SelectChapterContract,
    private val caseToNavigateSimpleDestination: NavigationHandler
) : ViewModel() {

    /**
     * Must stay above uiState, because properties initialize top to bottom and stateIn reads this
     * holder while uiState is built.
     */
    private val uiStateHolder = UiStateHolder(ChapterListViewState())
    private val sideEffects = SideEffectHandler<ControllerComponent, ChapterListViewState>()
    private val events = EffectDispatcher()
    private var loadJob: Job? = null
    /**
     * stateIn is the member extension below, called with viewModelScope as receiver, so the flow
     * lives as long as this ViewModel.
     */
    val uiState = viewModelScope.stateIn()
    /**
     * The getter reads events.effectFlow on each access rather than caching it.
     */
    val effects get() = events.effectFlow

    fun onEvent(event: ChapterListEvent) {
        when (event) {
            ChapterListEvent.Back -> returnBackInHistory()
            ChapterListEvent.Load -> loadTableOfContents()
            is ChapterListEvent.SelectChapter -> selectChapter(event.index)
        }
    }

    fun CoroutineScope.stateIn() = with(uiStateHolder) { toStateFlow() }

    fun setUiState(newUiState: ChapterListViewState) {
        uiStateHolder.setState(newUiState)
    }

    fun updateState(reducer: (ChapterListViewState) -> ChapterListViewState) {
        uiStateHolder.updateState(reducer)
    }

    private fun mapChapter(chapter: TableOfContentsChapter) = ChapterRowState(
        chapter.chapterNumber,
        TextResolver.resolveText(chapter.titleFormat, resources),
        chapter.locationLabel,
        chapter.isEnabled,
    )

    private fun loadTableOfContents() {
        // Cancelling first stops the collector still suspended in collect, so only the newest load
        // keeps updating selectedIndex.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val caseResult = ixveTraTableOfContents.launch(Unit)
            when (caseResult) {
                // Resets the whole state to defaults, clearing chapters and selectedIndex.
                BookContentState.BookState.NoBookOpened, BookContentState.BookState.NoChapters -> setUiState(
                    ChapterListViewState()
                )
                is BookContentState.BookState.HasContents -> {
                    // copy keeps the old selectedIndex until the flow's first emission overwrites
                    // it.
                    updateState { it.copy(chapters = caseResult.chapters.map { i -> mapChapter(i) }) }
                    // This collect suspends for as long as the flow emits, keeping the coroutine
                    // alive until the next Load event or viewModelScope cancels it. Every Load
                    // event replaces the previous collector.
                    caseResult.currentChapterIndex.collect { index -> updateState { it.copy(selectedIndex = index) } }
                }
            }
        }
    }

    private fun returnBackInHistory() {
        viewModelScope.launch {
            // The coroutine waits on the navigation case's result before it ends.
            caseToNavigateSimpleDestination.launch(
                NavigationDestinations.ReturnBackInHistory,
                Dispatchers.Main
            ).await()
        }
    }

    private fun selectChapter(index: Int) {
        viewModelScope.launch {
            // The selection result is ignored, so the screen goes back whether or not the jump
            // succeeded.
            caseToSelectTableOfContentsChapter.launch(SelectChapterContract.SelectChapterInput(index))
            caseToNavigateSimpleDestination.launch(
                NavigationDestinations.ReturnBackInHistory,
                Dispatchers.Main
            ).await()
        }
    }
}
