/*
 * Pages results from the injected ViewLatestPodcastsUseCase for a screen titled from the
 * arguments' "title" entry, or an empty title if it is absent. contentLoader, filterState and
 * latestPodcastsFlow are lazy and chained: the first read of latestPodcastsFlow builds the loader,
 * wraps it in SearchViewModel and exposes its searchState as LiveData. FilterOptions.applyFilters
 * reloads that same loader.
 */
package app.follow.viewmodel

import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.SearchViewModel
import app.content.ViewLatestPodcastsUseCase
import app.di3.ServiceLocator
import app.model.DownloadStatus2
import app.model.PageName
import app.model.ReferrerSource
import app.resources.AppResourceIds
import javax.inject.Inject
import kotlinx.coroutines.launch

class FilteredPodcastsViewModel(arguments: Bundle) : ArgumentsFragment(arguments) {
    /**
     * Set by the init block's inject call, which runs after filterOptions is built. pagerLazy
     * reads it only on first use, because reading it earlier throws.
     */
    @Inject
    lateinit var ixveTraLatestPodcasts: ViewLatestPodcastsUseCase

    enum class EpisodeSourceType(val key: String, val labelRes: Int) {
        DOWNLOADED("DOWNLOADED", AppResourceIds.label_downloaded),
        PODCAST_EPISODES("PODCAST_EPISODES", AppResourceIds.label_podcast_episodes)
    }

    inner class FilterOptions : BaseArgs(arguments) {
        override val state: ReferrerSource
            get() = ReferrerSource.REFERRER_LATEST_FOLLOWING
        override val settings: PageName
            get() = PageName.latest_following

        init {
            setTitle(arguments.getString("title") ?: "")
        }

        /**
         * Names that findByName maps to null are dropped. So ["A", "bogus"] reloads with only A's
         * status, and an all-unknown list reloads with the same empty Input the loader starts
         * with.
         */
        fun applyFilters(filters: List<String>) {
            this@FilteredPodcastsViewModel.viewModelScope.launch {
                contentLoader.reload(ViewLatestPodcastsUseCase.Input(filters.mapNotNull(DownloadStatus2::findByName)))
            }
        }
    }

    private val pagerLazy by lazy {
        ContentLoader(ixveTraLatestPodcasts, ViewLatestPodcastsUseCase.Input(emptyList()))
    }

    private val filterOptions = FilterOptions()
    override val moduleContext: FilterOptions get() {
        return filterOptions
    }

    override val contentLoader: ContentLoader get() {
        return pagerLazy
    }

    val filterState by lazy {
        SearchViewModel(contentLoader)
    }

    val latestPodcastsFlow by lazy {
        filterState.searchState.asLiveData()
    }

    private var screenMode: ScreenMode = ScreenMode.DEFAULT

    init {
        // Fills the injected fields such as ixveTraLatestPodcasts.
        ServiceLocator.get().inject(this)
    }

    enum class ScreenMode {
        SEARCH,
        DEFAULT
    }
}
