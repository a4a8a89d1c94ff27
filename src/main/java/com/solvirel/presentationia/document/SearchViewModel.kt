/*
 * Drives a reader search screen by running a new search or reloading the current one through
 * injected use cases, then collecting the returned flow of search states into LiveData for result
 * count, query text and screen state, each emitting only on change. Both search and
 * loadSearchScreen cancel the previous collection before launching a new one, so one flow at a
 * time appends to the shared results list. That list and lastHeaderPage build up across emissions
 * and are cleared only by resetSearch, which runs on a null state or a successful clear.
 */
package com.solvirel.presentationia.document

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.notes.AnnotationWithFilter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import viewmodel.DividerViewModel
import app.reader.events.NavigationCommand
import app.reader.events.ReaderIntent
import app.reader.events.SearchContract
import app.reader.events.SearchResultState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger
import app.model.Chapter
import app.model.EpubSearchState
import app.notes.toFormatInfo
import kotlinx.coroutines.flow.buffer

class SearchViewModel(private val arguments: Bundle) : ViewModel(), DividerViewModel {
    @Inject
    internal lateinit var navigateToBookPositionCase: NavigationCommand

    @Inject
    internal lateinit var searchInReaderCase: SearchContract

    @Inject
    lateinit var viewReaderSearchCase: SearchResultState

    @Inject
    internal lateinit var clearReaderSearchCase: ReaderIntent

    @Inject
    lateinit var logger: Logger

    /**
     * The one active collection coroutine, replaced by every call to search or loadSearchScreen.
     */
    private var searchJob: Job? = null

    private val resultCountState = MutableLiveData<AnnotationWithFilter>()
    val resultCountLiveData: LiveData<AnnotationWithFilter> = resultCountState.distinctUntilChanged()

    private val searchTextState = MutableLiveData<String>()
    val searchTextLiveData: LiveData<String> = searchTextState.distinctUntilChanged()

    private val screenState = MutableLiveData<DocumentState2>()
    val screenStateLiveData: LiveData<DocumentState2> = screenState.distinctUntilChanged()

    /**
     * Grows with each in-progress emission and is published as a copy, so later appends never
     * change a state already handed to observers.
     */
    private val results = ArrayList<EpubSearchResult>()

    /**
     * Chapter number of the last header built, with -1 meaning no header has been built yet.
     */
    private var lastHeaderPage = -1

    /**
     * The lateinit use cases and logger are filled here, so every public method relies on this
     * injection having succeeded.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    fun clearSearch() {
        viewModelScope.launch {
            // Only ReaderIntentPause counts as a successful clear; Stop and Start are logged and
            // leave the text, results and screen state untouched.
            when (clearReaderSearchCase.launch(Unit)) {
                ReaderIntent.ReaderIntentBase.ReaderIntentStop, ReaderIntent.ReaderIntentBase.ReaderIntentStart -> {
                    logger.logFailure(
                        LOG_TAG,
                        "Failure to clear the current search",
                    )
                }
                ReaderIntent.ReaderIntentBase.ReaderIntentPause -> {
                    searchTextState.setValue("")
                    resetSearch()
                }
            }
        }
    }

    fun navigateToResult(resultItem: EpubSearchResult.ResultItem, position: Int) {
        viewModelScope.launch {
            when (
                val outcome = navigateToBookPositionCase.launch(
                    NavigationCommand.NavigationTarget.GoToSearchResult(
                        resultItem.toSearchItem(),
                        position,
                    ),
                )
            ) {
                // NoDocument and Skipped are logged as unexpected, NotFound as a failure, and any
                // other outcome needs no handling.
                NavigationCommand.JumpOutcome.NoDocument, NavigationCommand.JumpOutcome.Skipped -> {
                    logger.logUnexpected(
                        LOG_TAG,
                        "Search result shouldn't be available to be clicked on $outcome",
                    )
                }
                is NavigationCommand.JumpOutcome.NotFound -> {
                    logger.logFailure(
                        LOG_TAG,
                        "Can't navigate to search result at page ${resultItem.referencePage}",
                    )
                }
                else -> Unit
            }
        }
    }

    fun loadSearchScreen() {
        // Cancelling first stops an older flow from adding its results to the shared list
        // alongside the new one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            when (val result = viewReaderSearchCase.launch(Unit)) {
                SearchResultState.SearchState.SearchEmpty, SearchResultState.SearchState.SearchIdle -> {
                    logger.logFailure(LOG_TAG, "Failure to load the search screen")
                    screenState.setValue(DocumentState2.Failed)
                }
                is SearchResultState.SearchState.EpubSearchResult2 -> {
                    // Only this path updates the result count; a new query keeps the count from
                    // the last load.
                    resultCountState.setValue(result.documentType.toFormatInfo())
                    collectResults(result.results, result.documentContentTypeName)
                }
            }
        }
    }

    fun search(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            when (val result = searchInReaderCase.launch(SearchContract.SearchInput(query))) {
                SearchContract.SearchOutput.Failed, SearchContract.SearchOutput.Empty -> {
                    logger.logFailure(LOG_TAG, "Failure to search for $query")
                    screenState.setValue(DocumentState2.Failed)
                }
                is SearchContract.SearchOutput.EpubSearchResult2 -> {
                    collectResults(result.results, result.documentContentTypeName)
                }
            }
        }
    }

    private suspend fun collectResults(flow: Flow<EpubSearchState?>, query: String) {
        // Buffering lets the producer run ahead while each emission is applied to the LiveData in
        // turn.
        flow.buffer().collect {
            // A null state publishes an empty query before the search is reset.
            searchTextState.setValue(it?.query ?: "")
            when (it) {
                null -> resetSearch()
                else -> {
                    when (it.searchProgress) {
                        // Completion requires progress exactly equal to 1.0f; that emission adds
                        // no items, and an empty list yields CompletedNoResult carrying the
                        // document content type name received as query.
                        1.0f -> {
                            when (results.isEmpty()) {
                                true -> screenState.setValue(DocumentState2.CompletedNoResult(query))
                                false -> screenState.setValue(DocumentState2.Completed)
                            }
                        }
                        else -> {
                            buildResultHeader(it)?.let { resultHeader ->
                                results.add(resultHeader)
                            }
                            results.addAll(it.resultsInChapter.map { it.toResultItem() })
                            // Progress is truncated to a percentage, for example 0.425f times 100
                            // gives 42.
                            screenState.setValue(
                                DocumentState2.InProgress(
                                    progress = (it.searchProgress * 100).toInt(),
                                    results = results.toList(),
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Resetting lastHeaderPage lets the next search add a header for the first text chapter that
     * has results.
     */
    private fun resetSearch() {
        screenState.setValue(DocumentState2.Idle)
        results.clear()
        lastHeaderPage = -1
    }

    // A header is only added when results start in a chapter not seen before
    private fun buildResultHeader(documentSearchState: EpubSearchState): EpubSearchResult.ResultHeader? {
        // Only text chapters get headers, and only when they have results and differ from the last
        // header's chapter, so chapters 3, 3, 5, 3 give headers for 3, 5 and again 3.
        return (documentSearchState.chapter as? Chapter.TextChapter)?.let {
            if (it.chapterNumber == lastHeaderPage || documentSearchState.resultsInChapter.isEmpty()) {
                null
            } else {
                lastHeaderPage = it.chapterNumber
                EpubSearchResult.ResultHeader(title = it.title)
            }
        }
    }

    companion object {
        /**
         * Shared tag for every log call in this class.
         */
        private const val LOG_TAG = "EpubSearchFragmentViewModel"
    }
}
