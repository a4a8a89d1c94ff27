/*
 * Shows a paged list of episodes for the podcast whose id is in the fragment arguments, loading
 * pages through a ContentLoader built from the injected PageRequests. Each fetch request takes the
 * current page index and then advances it. When an item list is set, page 1 replaces the list and
 * later pages are merged in after client spinners are stripped. Args.refresh resets paging and the
 * sort flag, clears the list and asks for a summary. useCase must be assigned before viewModel is
 * first read, because the lazy loader is built from it.
 */
package app.podcast

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import logging.Logger2
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.LoadState
import app.content.PageRequests
import app.di3.ServiceLocator
import app.model.ClientSpinnerListType
import app.model.ItemList
import app.model.PageName
import app.model.ReferrerSource
import app.resources.AppResourceIds
import app.subscription.ModuleListMerger
import kotlinx.coroutines.launch

class PodcastEpisodeListFragment(
    arguments: Bundle,
) : ArgumentsFragment(arguments) {
    /**
     * Property initializers run in declaration order before init, so moduleContext already exists
     * when init calls setTitle on it.
     */
    override val moduleContext = Args(arguments)

    init {
        ServiceLocator.get().inject(this)

        // resources is lateinit, so reading it before it has been assigned throws
        // UninitializedPropertyAccessException.
        moduleContext.setTitle(resources.getString(AppResourceIds.podcastEpisodeListTitle))
    }

    inner class Args(
        bundle: Bundle,
    ) : BaseArgs(bundle) {
        private var referrer = ReferrerSource.REFERRER_PODCAST_EPISODE_LIST
        private val pageName = PageName.bookpage_podcast_episode_list

        /**
         * Paging restarts at page 1 in the given sort order, and the current list is cleared
         * before the summary is reloaded.
         */
        fun refresh(sortByNewest: Boolean) {
            // This flag is read by both request builders, so the summary and every later page use
            // the new sort order.
            _refreshing = sortByNewest
            // With the index back at 1, the next fetch request asks for page 1 and leaves the
            // index at 2.
            pageIndex = 1
            this@PodcastEpisodeListFragment.itemList = null
            setLoadState(LoadState.LOADING)
            loadSummary()
        }

        override val state: ReferrerSource get() {
            return referrer
        }

        override val settings: PageName get() {
            return pageName
        }
    }

    lateinit var useCase: PageRequests

    /**
     * Built on first access, which calls createPageRequest and so uses the current page index and
     * advances it.
     */
    private val viewModelDelegate by lazy {
        ContentLoader(
            useCase,
            createPageRequest()
        )
    }

    // Pages after the first are merged into the current list, minus its loading spinners
    override var itemList: ItemList? = null
        set(value) {
            // The check reads the request held by viewModel.input. If that input is not a
            // PageRequest, the cast throws ClassCastException. For example, a page-2 result is
            // appended to the current items after their spinners are removed.
            field = if ((viewModel.input as PageRequests.PageRequest).pageNumber == 1) {
                value
            } else {
                ModuleListMerger.mergeModuleLists(
                    ModuleListMerger.removeClientSpinners(itemList),
                    value
                )
            }
            super.itemList = field
        }

    val viewModel
        get() = viewModelDelegate

    override val contentLoader get() = viewModelDelegate

    private var pageIndex = 1

    private var _refreshing = true
    /**
     * The postfix increment sends the current value and then advances it, so with pageIndex 3 the
     * request asks for page 3 and pageIndex becomes 4.
     */
    private fun createPageRequest() =
        PageRequests.PageRequest.FetchPageRequest(
            pageIndex++,
            getPodcastDocumentId(),
            _refreshing,
        )

    private fun createSummaryRequest() =
        PageRequests.PageRequest.SortPageRequest(
            _refreshing,
            getPodcastDocumentId(),
        )

    /**
     * -1 stands for "absent": a missing key, or a stored -1, throws IllegalStateException.
     */
    private fun getPodcastDocumentId() =
        arguments.getInt(
            "podcast_document_id",
            -1,
        ).takeIf {
            it != -1
        } ?: throw IllegalStateException("no podcast document id")

    fun loadNextPage() {
        viewModelScope.launch {
            viewModel.reload(createPageRequest())
            // This assignment goes through the itemList setter, so whether the spinner replaces
            // the list or is merged into it depends on the request held at that moment.
            itemList = ClientSpinnerListType.INSTANCE
        }
    }

    fun loadSummary() {
        viewModelScope.launch {
            viewModel.reload(createSummaryRequest())
        }
    }

    private val _stateLiveData = MutableLiveData<ItemList?>()
    /**
     * distinctUntilChanged drops any value equal to the one emitted before it.
     */
    val stateLiveData = _stateLiveData.distinctUntilChanged()

    sealed class PodcastEpisodeListRoute {
        object Empty : PodcastEpisodeListRoute()
    }

    companion object {}

    lateinit var analytics: Logger2
    lateinit var resources: Resources
}
