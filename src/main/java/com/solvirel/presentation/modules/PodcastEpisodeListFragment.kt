/*
 * Shows a podcast's episodes as a paged list that loads more as the user scrolls. The adapter from
 * the base class is wrapped in an EndlessAdapter, which also shows or hides the empty state. A
 * scroll listener asks the view model for the next page, and each new loading state resets that
 * listener.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.browse.LoadState
import app.modules.ui.ModuleAdapter as ModuleListAdapter
import app.podcast.PodcastEpisodeListFragment as PodcastEpisodeListViewModel
import app.podcast.PodcastEpisodeListFragment.PodcastEpisodeListRoute
import app.viewmodel.BundleViewModelFactory
import widgets.EndlessAdapter
import app.carousel.widgets.PagingScrollListener as EndlessScrollListener

class PodcastEpisodeListFragment : ModuleListFragment() {
    /**
     * Fails with ClassCastException if the base adapter is not a ModuleListAdapter; the wrapper is
     * kept in rvAdapter for the observers below.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> =
        EndlessAdapter(super.createAdapter() as ModuleListAdapter).apply {
            rvAdapter = this
        }

    override val viewModel: PodcastEpisodeListViewModel by viewModels {
        BundleViewModelFactory(this@PodcastEpisodeListFragment.arguments)
    }

    private lateinit var rvAdapter: EndlessAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the exact Empty route shows the empty state; every other route hides it.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            (state == PodcastEpisodeListRoute.Empty).let { emptyState ->
                if (emptyState) rvAdapter.showEmptyState() else rvAdapter.hideEmptyState()
            }
        })

        // loads the next page on scroll and resets the listener once loading starts
        with(object : EndlessScrollListener(moduleList) {
            override fun onLoadMore(page: Int) {
                viewModel.loadNextPage()
            }
        }) {
            moduleList.addOnScrollListener(this)

            // Load states other than LOADING leave the listener unchanged.
            viewModel.getLoadState().observe(viewLifecycleOwner, Observer { loadState ->
                if (loadState == LoadState.LOADING) {
                    resetState()
                }
            })
        }
    }
}
