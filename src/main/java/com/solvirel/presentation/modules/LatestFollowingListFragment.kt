/*
 * Shows a searchable list of the latest podcasts from followed shows, with an empty state that
 * follows the search. The view model gets the screen title through the fragment arguments before
 * it is created. In onViewCreated the search menu controller is wired to the view model's filter
 * state, and the latest podcasts stream is observed to update the ContentStateView. The options
 * menu callbacks use that controller, so they need onViewCreated to have run first.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.browse.SearchViewModel
import component.ContentStateView
import app.follow.viewmodel.FilteredPodcastsViewModel
import app.modules.ui.SearchMenuController
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.viewmodel.BundleViewModelFactory

class LatestFollowingListFragment : ModuleListFragment() {

    /**
     * Read on each access from pagingEnabled, which nothing shown here changes from false.
     */
    override val isActionBarMode get() = pagingEnabled

    /**
     * The factory lambda runs once, on first access to viewModel, so the title is added to the
     * arguments before the factory reads them; with null arguments no title is stored and the
     * factory gets null.
     */
    override val viewModel by viewModels<FilteredPodcastsViewModel> {
        // the screen title reaches the view model through the arguments
        this@LatestFollowingListFragment.arguments?.putString(
            "title",
            activity?.getString(AppResourceIds.latest_following_title)
        )
        BundleViewModelFactory(this@LatestFollowingListFragment.arguments)
    }

    private var pagingEnabled = false
    /**
     * Assigned in onViewCreated; any menu callback before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuProvider: SearchMenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuProvider.setupSearchMenu(menu, inflater)
    }

    /**
     * The result is whatever isSearchItem returns, without falling back to super.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        menuProvider.isSearchItem(item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menuProvider = SearchMenuController(
            fragment = this,
            searcher = viewModel.filterState,
            searchHint = getString(AppResourceIds.search_hint),
        )

        val contentStateView = view.findViewById<ContentStateView>(ResourceIds.content_state_view)

        with(viewModel.latestPodcastsFlow) {
            observe(viewLifecycleOwner, Observer {
                contentStateView.bindEmptyState(it)
            })
        }
    }

    /**
     * Only NoSearchResults and Idle change the view; any other state leaves the previous image and
     * texts in place.
     */
    private fun ContentStateView.bindEmptyState(emptyState: SearchViewModel.SearchState) {
        when (emptyState) {
            is SearchViewModel.SearchState.NoSearchResults -> {
                setEmptyImage(DrawableRes.empty_search)
                // The query is inserted into the formatted title, so a search for "jazz" shows a
                // title containing "jazz".
                setEmptyTitle(getString(AppResourceIds.search_no_results_title, emptyState.query))
                setEmptyDescription(null)
                setEmptyButtonText(null)
            }
            is SearchViewModel.SearchState.Idle -> {
                // Zero clears the image, so the Idle state shows no image or text.
                setEmptyImage(0)
                setEmptyTitle(null)
                setEmptyDescription(null)
                setEmptyButtonText(null)
            }
            else -> {}
        }
    }
}
