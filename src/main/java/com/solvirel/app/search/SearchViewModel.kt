/*
 * Backs a search screen: it loads the tabbed results page, fetches query suggestions, reads
 * recent-search history, and forwards web view, save, deep link and preview actions to injected
 * handlers. All lateinit dependencies are filled by the service locator in init, so they must not
 * be read before construction finishes. viewSearch stores the filter map that later
 * loadSearchSuggestions calls send as string parameters. Suggestion requests run under searchJob,
 * so resetSearch can cancel them before falling back to recent searches in combinedResults.
 */
package com.solvirel.app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AppRepository
import app.discovery.events.DocEvents
import app.discovery.events.NavigationHandler
import app.discovery.events.SearchState
import app.discover.modules2.RequestExecutor
import app.di3.ServiceLocator
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.injection2.Log
import app.listeners2.EventListener
import app.listeners2.GetSearchHistoryUseCase
import app.listeners2.RefreshRequests
import app.livedata.SingleEventLiveData
import app.model.FeedSection
import app.model.ModuleType
import app.model.PageName
import app.model.ReferrerSource
import app.model.SearchHistoryItem
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.api.ApiRequestException
import com.solvirel.api.models.SearchSuggestion
import com.solvirel.api.models.SearchSuggestions
import com.solvirel.presentation.search.SearchResultsWebView
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import webview.SearchWebViewController
import navigation2.NavigationEvents
import state.DeeplinkEvents
import survey.model.PagerModel
import survey.model.mapToTabs

@Suppress("UNCHECKED_CAST")
class SearchViewModel : ViewModel() {

    /**
     * Every lateinit field is assigned by the inject call in init; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchRepository: RequestExecutor
    lateinit var searchWebViewController: SearchWebViewController
    lateinit var dataGateway: AppRepository
    lateinit var ixveTraSearch: RefreshRequests
    lateinit var caseToGetRecentSearches: GetSearchHistoryUseCase
    lateinit var caseToClearSearchHistory: EventListener
    lateinit var dralaToSearch: NavigationHandler
    lateinit var caseToGetSearchHistory: NavigationEvents
    lateinit var caseToAddDocPrilaRix: SaveOutcome
    lateinit var caseToNavigateToContentPreview: DocEvents
    lateinit var caseToRemoveDocPrilaRix: SaveParams
    lateinit var caseToNavigateDeepLink: DeeplinkEvents
    lateinit var ixveTraSearchWebViewResults: SearchState
    lateinit var logger: Logger2

    private val mutableSearchResults = MutableLiveData<PagerModel>()
    val searchResults: LiveData<PagerModel> = mutableSearchResults
    /**
     * Null means no suggestions are active, so combinedResults shows recent searches. An empty
     * list is not null, so a request with no matches shows an empty list rather than recent
     * searches.
     */
    private val mutableSearchSuggestions = MutableLiveData<List<SearchItem>?>(null)
    private val mutableRecentSearches = MutableLiveData<List<SearchItem>>()

    // Suggestions take precedence over recent searches while present
    val combinedResults: LiveData<List<SearchItem>> = MediatorLiveData<List<SearchItem>>().apply {
        // Each source re-reads the other's current value, so whichever updates last recomputes the
        // list with the same precedence rule.
        addSource(mutableRecentSearches) { results ->
            value = mutableSearchSuggestions.value ?: results ?: emptyList()
        }
        addSource(mutableSearchSuggestions) { results ->
            value = results ?: mutableRecentSearches.value ?: emptyList()
        }
    }

    /**
     * Stays null until viewSearch gets a Refreshed outcome; loadSearchSuggestions treats null as
     * an empty map and converts each value with toString, so a null value is sent as "null".
     */
    private var filters: Map<String, Any?>? = null

    var searchQuery = ""
    var selectedTab = "overview"
    var searchActive = false
    val searchSubmitEvent = SingleEventLiveData<Unit>()

    // Recreated once cancelled so later suggestion requests can still run
    private var searchJob: CompletableJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        get() {
            // A cancelled job cannot launch new work, so a fresh SupervisorJob is made on the next
            // read. Its parent is the viewModelScope job, so clearing the ViewModel still cancels
            // it.
            return if (field.isCancelled) {
                SupervisorJob(viewModelScope.coroutineContext[Job]).also { field = it }
            } else {
                field
            }
        }

    init {
        // Must run first, because every later call uses the injected fields.
        ServiceLocator.get().inject(this)
    }

    fun clearSearchHistory() {
        // The list is emptied on the caller's thread before the clear runs, so the screen does not
        // wait on the coroutine.
        mutableRecentSearches.value = emptyList()
        viewModelScope.launch { caseToClearSearchHistory(Unit) }
    }

    fun resetSearch() {
        // Cancelling first keeps late suggestion responses from overwriting the reset. Setting
        // null then lets combinedResults fall back to recent searches.
        searchJob.cancel()
        mutableSearchSuggestions.value = null
        loadRecentSearches()
    }

    fun clearWebView() = searchWebViewController.detachView()

    fun loadRecentSearches() {
        viewModelScope.launch {
            val history = caseToGetRecentSearches(Unit)
            // An empty history leaves the previous value untouched, so an earlier clear stays
            // empty. Three stored items become four entries, with ClearHistoryHeader at index 0.
            if (history.items.isNotEmpty()) {
                val recentSearches = history.items.map { it.toRecentSearchItem() }
                    .toMutableList()
                recentSearches.add(0, SearchItem.ClearHistoryHeader)
                mutableRecentSearches.value = recentSearches
            }
        }
    }

    /**
     * Returns the gateway's versionName as the session id. On DataException it returns an empty
     * string instead of throwing.
     */
    fun getSearchSessionId() = try {
        dataGateway.versionName
    } catch (e: DataException) {
        // Logs when failureInformation is null or the unreachable flag is false; only a confirmed
        // unreachable-server failure is silent.
        if (e.failureInformation?.unableToReachServer != true) {
            logger.error("GlobalNavViewModel", "Search session failed to be retrieved - ${e.message}", e)
        }
        ""
    }

    fun viewSearch(shouldRefresh: Boolean) {
        viewModelScope.launch {
            // A Refreshing outcome changes nothing; results and filters update only on Refreshed.
            when (val results = ixveTraSearch(RefreshRequests.RefreshInput(shouldRefresh))) {
                is RefreshRequests.RefreshOutcome.Refreshed -> {
                    mutableSearchResults.value = results.structure.mapToTabs()
                    filters = results.structure.suggestionQueryParams
                }
                is RefreshRequests.RefreshOutcome.Refreshing -> {
                }
            }
        }
    }

    fun loadSearchSuggestions(constraint: String) {
        viewModelScope.launch(searchJob) {
            try {
                // A null response becomes an empty list, which still hides recent searches. On
                // ApiRequestException the previous suggestions remain; other exceptions are not
                // caught here.
                val suggestions = searchRepository.request(constraint, filters.orEmpty().mapValues { it.value.toString() }) as SearchSuggestions?
                mutableSearchSuggestions.value = suggestions?.query_suggestions
                    ?.toList()?.map { it.toSearchSuggestionItem() }
                    ?: emptyList()
            } catch (e: ApiRequestException) {
                Log.warningWithException("SearchFragmentViewModel", "Error getting search suggestions for constraint $constraint", e)
            }
        }
    }

    fun attachWebView(webView: SearchResultsWebView) {
        searchWebViewController.attachView(webView)
    }

    /**
     * Returns the launched Job. Saving disables the rating dialog, while removing asks for
     * confirmation; both show a toast.
     */
    fun updateSavedDocument(id: Int, shouldSave: Boolean) = viewModelScope.launch {
        if (shouldSave) {
            caseToAddDocPrilaRix(SaveOutcome.SavedOutcome.SavedByDocId(
                docId = id,
                ableToShowRatingDialog = false,
                saveLibrarySource = PageName.search_webview,
                showToast = true))
        } else {
            caseToRemoveDocPrilaRix(
                        SaveParams.SaveParam.SaveParamsByDocId(
                            docId = id,
                            saveLibrarySource = PageName.search_webview,
                            showConfirmationDialog = true,
                            showToast = true
                        )
            )
        }
    }

    fun navigateDeepLink(url: String) = viewModelScope.launch {
        caseToNavigateDeepLink(DeeplinkEvents.In(
            deeplink = url,
            referrer = ReferrerSource.REFERRER_WEBVIEW_SEARCH.value
        ))
    }

    fun navigateToContentPreview(docId: Int) = viewModelScope.launch {
        // The session id is read when the coroutine runs, so a DataException here yields an empty
        // id rather than a failure.
        caseToNavigateToContentPreview(DocEvents.DocViewInfo(
            docId = docId,
            source = FeedSection.SearchSection.SearchResult(
                searchSessionId = getSearchSessionId(),
                searchItemAnalyticsId = null,
                searchModuleAnalyticsId = null,
                searchItemPosition = null
            ),
            moduleType = ModuleType.CLIENT_WEBVIEW_SEARCH,
            false,
            null,
            null
        ))
    }

    fun viewSearchWebViewResults(query: String, contentType: String) {
        viewModelScope.launch {
            ixveTraSearchWebViewResults(SearchState.In(query, contentType))
        }
    }

    sealed class SearchItem {
        data class RecentSearch(
            val text: String
        ): SearchItem()
        data class SearchSuggestion(
            val text: String,
            val textHtml: String,
            val analyticsId: String
        ): SearchItem()
        object ClearHistoryHeader: SearchItem()

        /**
         * Supplies the display text for list items; ClearHistoryHeader falls to the else branch
         * and yields an empty string.
         */
        final override fun toString(): String = when(this) {
            is RecentSearch -> text
            is SearchSuggestion -> text
            else -> ""
        }
    }

    /**
     * These extensions are members of the ViewModel, so they can only be called where a
     * SearchViewModel is the receiver, as in loadRecentSearches and loadSearchSuggestions.
     */
    fun SearchHistoryItem.toRecentSearchItem(): SearchItem = SearchItem.RecentSearch(text)

    fun SearchSuggestion.toSearchSuggestionItem(): SearchItem =
        SearchItem.SearchSuggestion(suggestion, suggestion_html, tracking_id)

    companion object
}
