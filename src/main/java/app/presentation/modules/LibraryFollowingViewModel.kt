/*
 * Backs the library's following list: an injected ChapterMapper feeds a ContentLoader, which
 * ModuleSearchViewModel wraps so that followingLiveData shows either the full list or search
 * results. A coroutine started at construction watches the loader's results to drive
 * loadingLiveData. The nested FollowingModuleContext carries list metadata and, through
 * SelectionStore, the selection that bulk unfollow reads; refreshing also goes through this
 * context. Navigation to the podcast search tab and the unfollow use case both run in
 * viewModelScope.
 */
package app.presentation.modules

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.ModuleSearchRepository
import app.browse.ModuleSearchViewModel
import app.content.ChapterMapper
import app.di3.ServiceLocator
import app.model.ListType
import app.model.PageName
import app.model.Referrer
import app.model.ReferrerSource
import app.model.TabDestination
import app.selection.SelectionState
import app.selection.SelectionStore
import app.unfollow.UnfollowContract
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.ShareEvents

class LibraryFollowingViewModel(arguments: Bundle) : ArgumentsFragment(arguments) {

    @Inject
    lateinit var ixveTraLibraryFollowing: ChapterMapper
    @Inject
    lateinit var caseToNavigateToHome: ShareEvents
    @Inject
    lateinit var caseToBulkUnfollow: UnfollowContract

    private val _loadingLiveData = MutableLiveData(false)
    val loadingLiveData: LiveData<Boolean>
        get() = _loadingLiveData

    private val followingModuleContext = FollowingModuleContext()

    /**
     * Lazy, so the injected ChapterMapper is read only after the init block has filled it.
     */
    private val pagingFlow by lazy {
        ContentLoader(
            useCase = ixveTraLibraryFollowing,
            input = Unit
        )
    }
    val searchController by lazy { ModuleSearchViewModel(contentLoader) }

    val followingLiveData by lazy { searchController.searchState.asLiveData() }

    override val moduleContext: FollowingModuleContext
        get() = followingModuleContext

    override val contentLoader: ContentLoader
        get() = pagingFlow

    init {
        // Injection must come before the launch below, since collecting contentLoader first builds
        // pagingFlow from the injected mapper.
        ServiceLocator.get().inject(this)
        viewModelScope.launch {
            // The flag is true only for a successful result with no items while search is off. For
            // example, Success with 0 items and searchActive false gives true, and the same result
            // during a search gives false. Non-success results and non-empty pages give false.
            contentLoader.collect { result ->
                _loadingLiveData.setValue(
                    result is ModuleSearchRepository.SearchResult2.Success &&
                        result.moduleList.items.isEmpty() &&
                        !searchController.searchActive
                )
            }
        }
    }

    fun setSearchActive(isVisible: Boolean) {
        searchController.searchActive = isVisible
    }

    /**
     * Returns the launched Job so callers can wait for or cancel the unfollow.
     */
    fun unfollowAll(): Job {
        return bulkUnfollowAll()
    }

    fun setRefreshing(isRefreshing: Boolean) {
        // clearAll runs on every call, including setRefreshing(false).
        moduleContext.busyFlag.value = isRefreshing
        moduleContext.clearAll()
    }

    fun showRefreshing() {
        setRefreshing(true)
    }

    fun openPodcastFollowing() {
        viewModelScope.launch {
            caseToNavigateToHome.launch(
                ShareEvents.ShareRequest.ShareWithReferrer(
                    filter = TabDestination.HomeTab.SearchFilter.PODCASTS,
                    referrer = Referrer.SAVED_FOLLOWING_TAB
                )
            )
        }
    }

    fun setSearchQuery(query: String) {
        searchController.search(query)
    }

    private fun bulkUnfollowAll(): Job {
        return viewModelScope.launch {
            // Selected indices come from the SelectionStore that FollowingModuleContext delegates
            // to, and are sent with the confirmation flag set.
            val ids = moduleContext.getSelectedIndices()
            val result = caseToBulkUnfollow.launch(
                UnfollowContract.BulkUnfollowParams(
                    unfollowDocIds = ids,
                    shouldShowUnfollowConfirmationDialog = true
                )
            )

            // Only ShowConfirmationScreen and Dismiss are handled; any other result does nothing.
            when (result) {
                is UnfollowContract.UnfollowSideEffect.ShowConfirmationScreen -> {
                    // collectLatest suspends this coroutine for as long as the flow keeps
                    // emitting. Only a true value clears busyFlag, and false values leave it as it
                    // was.
                    result.areAllSuccessfullyUnfollowed.collectLatest { allUnfollowed ->
                        if (allUnfollowed) {
                            moduleContext.busyFlag.value = false
                        }
                    }
                }

                // This path only logs, and busyFlag is not reset here.
                UnfollowContract.UnfollowSideEffect.Dismiss -> {
                    logger.log("ModuleListViewModel", "Failed to bulk unfollow")
                }

                else -> {}
            }
        }
    }

    /**
     * Each instance gets its own SelectionStore, so the selection belongs to this view model's
     * context alone.
     */
    inner class FollowingModuleContext : ArgumentsFragment.BaseArgs(arguments), SelectionState by SelectionStore() {
        private val listType: ListType = ListType.series_list
        private var referrer: ReferrerSource = ReferrerSource.REFERRER_SERIES_LIST
        override val state: ReferrerSource get() = referrer
        /**
         * valueOf needs a PageName constant spelled like the ListType name, here series_list; if
         * no such constant exists, it throws IllegalArgumentException.
         */
        override val settings: PageName get() = PageName.valueOf(listType.name)
    }
}
