/*
 * Drives a search results screen: an inner content loader runs searches for a SearchParams input
 * and emits results, which onStart collects and passes to six layout rules. The first module list
 * with a search session id logs a search-tab view start and sets loaded, and clearLoaded logs the
 * view end and resets it. Query changes, paging, filters and refreshes all go through the loader's
 * repository. Injection has to finish before the lazy viewModel is first built.
 */
package app.browse

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics.events.SearchEvents
import app.analytics.events.SearchEvents.SearchInput
import app.analytics.events.SearchTabViewTracking
import app.browse.ModuleSearchRepository.SearchResult2.Failure
import app.browse.ModuleSearchRepository.SearchResult2.FailureNoModule
import app.browse.ModuleSearchRepository.SearchResult2.Success
import app.browse.ModuleSearchRepository.SearchResult2.SuccessNoModule
import app.di3.ServiceLocator
import app.listeners2.SearchContracts
import app.listeners2.SearchContracts.SearchParams
import app.listeners2.SearchContracts.SearchParams.SearchRequest
import app.listeners2.SearchContracts.SearchRepository
import app.model.ContentType2
import app.model.ItemList
import app.model.PageName
import app.model.ReferrerSource
import app.model.SearchModuleList
import app.survey.rules.ColumnBreakRule
import app.survey.rules.ConsecutiveDividerRule
import app.survey.rules.DividerBeforeColumnRule
import app.survey.rules.LeadingBreakRule
import app.survey.rules.SeparatorRule
import app.survey.rules.TrailingSpacingRule
import javax.inject.Inject
import kotlinx.coroutines.launch

class SearchResultsFragment(arguments: Bundle) : ArgumentsFragment(arguments) {
    init {
        // Injection runs in init so the @Inject fields are set before the lazy viewModel first
        // reads ixveTraSearchResults.
        ServiceLocator.get().inject(this)
    }

    @Inject
    lateinit var ixveTraSearchResults: SearchContracts

    @Inject
    lateinit var caseToLogSearchTabViewStart: SearchEvents

    @Inject
    lateinit var caseToLogSearchTabViewEnd: SearchTabViewTracking

    val viewModel: SearchViewModel by lazy {
        SearchViewModel()
    }
    override val contentLoader get() = viewModel

    override fun onStart() {
        super.onStart()

        lifecycleScope.launch {
            loadData()
        }

        lifecycleScope.launch {
            // Only Success results are acted on; both kinds of failure and SuccessNoModule are
            // ignored.
            viewModel.collect { result ->
                when (result) {
                    is Success -> {
                        val p = result.moduleList
                        searchResultsFilter.setModuleList(p)
                        searchResultsHistory.setModuleList(p)
                        searchResultsExport.setModuleList(p)
                        searchResultsSort.setModuleList(p)
                        searchResultsPaging.setModuleList(p)
                        searchResultsSelection.setModuleList(p)
                        // loaded turns true only after handleEvent's coroutine logs the start, so
                        // Success results that arrive before then can reach handleEvent again.
                        if (!loaded) handleEvent(p)
                        // A Success with an empty item list leaves pendingReload unchanged, so it
                        // only records that some search returned items.
                        if (p.items.isNotEmpty()) pendingReload = true
                    }

                    is SuccessNoModule -> {}

                    is FailureNoModule -> {}
                    is Failure -> {}

                    else -> {}
                }
            }
        }

    }

    private var loaded = false
    private var pendingReload = false

    /**
     * Any ItemList that is not a SearchModuleList is ignored. A list with a null searchSessionId
     * logs nothing and leaves loaded false, so retryPendingLoad can try it again later.
     */
    private fun handleEvent(event: ItemList) {
        if (event is SearchModuleList) {
            lifecycleScope.launch {
                if (event.searchSessionId != null) {
                    caseToLogSearchTabViewStart.launch(
                        SearchInput(
                            event.searchSessionId,
                            currentState.searchQuery,
                            currentState.contentType,
                            event.resultFilters
                        )
                    )

                    loaded = true
                }
            }
        }
    }


    /**
     * Starts loadData and the reload with the new params in two separate coroutines.
     */
    private fun applyState(s: SearchParams) {
        lifecycleScope.launch {
            loadData()
        }
        lifecycleScope.launch {
            viewModel.reload(s)
        }
    }


    fun updateQuery(newQuery: String) {

        // Reloads only for a different query on a SearchRequest input, and it keeps the content
        // type and params. For example, changing "cats" to "dogs" reloads, but sending "cats"
        // again does nothing.
        if (newQuery != currentState.searchQuery && currentState is SearchRequest) {
            applyState(SearchRequest(newQuery, currentState.contentType, currentState.params))
        }

    }

    fun loadHistory() {
        lifecycleScope.launch {
            viewModel.loadMore()
        }
    }

    /**
     * Replays the last itemList if the view start was never logged, then refreshes if any earlier
     * Success returned items.
     */
    fun retryPendingLoad() {
        if (!loaded) itemList?.let { handleEvent(it) }
        if (pendingReload) lifecycleScope.launch {
            viewModel.refresh()
        }
    }


    /**
     * loaded is reset only after the end event has been launched, inside the same coroutine.
     */
    fun clearLoaded() {
        lifecycleScope.launch {
            caseToLogSearchTabViewEnd.launch(Unit)

            loaded = false
        }
    }


    /**
     * Each rule receives the module list from every Success result.
     */
    val searchResultsFilter = TrailingSpacingRule()
    internal val searchResultsSort = ConsecutiveDividerRule()
    val searchResultsPaging = SeparatorRule()
    val searchResultsSelection = LeadingBreakRule()
    internal val searchResultsHistory = DividerBeforeColumnRule()

    internal val searchResultsExport =
        ColumnBreakRule()

    override val moduleContext = SearchTab()

    inner class SearchTab : ArgumentsFragment.BaseArgs(arguments) {
        override val state: ReferrerSource get() {
            return ReferrerSource.REFERRER_SEARCH
        }

        override val settings: PageName get() {
            return PageName.search_results
        }

        // The LOADING state is set at once, but the filters are applied later in a coroutine.
        fun search(filters: Map<String, Map<String, Boolean>>) {
            setLoadState(LoadState.LOADING)
            lifecycleScope.launch {
                viewModel.applyFilters(filters)
            }


        }

    }

    /**
     * The first input has an empty query, the "content_type" argument or else the OVERVIEW
     * apiName, and null params.
     */
    inner class SearchViewModel : ContentLoader(
        ixveTraSearchResults,
        SearchRequest("", arguments.getString("content_type", ContentType2.OVERVIEW.apiName), null)
    ) {
        /**
         * Returns null when useCaseFlow is not a SearchRepository, and then loadMore, applyFilters
         * and refresh do nothing.
         */
        private fun getCurrentResult(): SearchRepository? {
            return useCaseFlow as? SearchRepository
        }

        suspend fun loadMore() {
            getCurrentResult()?.run {
                loadNextPage()
            }
        }

        suspend fun applyFilters(filters: Map<String, Map<String, Boolean>>) {
            getCurrentResult()?.run {
                updateFilters(filters)
            }

        }

        suspend fun refresh() {
            getCurrentResult()?.run {
                reload()
            }
        }

    }


    /**
     * The cast throws ClassCastException if the loader's input is not a SearchParams.
     */
    private val currentState: SearchParams
        get() {
            return viewModel.input as SearchParams
        }
}
