/*
 * Shows search results in a module list, adds six divider decorations to its RecyclerView, pages
 * through history on scroll and reports a survey event when results finish loading. Lifecycle and
 * result callbacks go through runWhenAdded. It either runs the view-model call at once or queues
 * it in pendingActions until onViewCreated drains the queue.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.browse.LoadState
import app.browse.SearchResultsFragment as SearchResultsViewModel
import resources.R
import app.viewmodel.BundleViewModelFactory
import app.carousel.widgets.PagingScrollListener
import com.solvirel.app.search.SearchResultItem
import com.solvirel.presentation.search.SearchResultCallback
import divider.DividerItemDecorator

class SearchResultsFragment : ModuleListFragment(), SearchResultCallback {
    override val viewModel: SearchResultsViewModel by viewModels { BundleViewModelFactory(arguments) }
    /**
     * Holds queued view-model calls in arrival order, and only onViewCreated empties it.
     */
    private val pendingActions = ArrayList<() -> Unit>()

    private fun observeSurveyTrigger() {
        viewModel.getLoadState().observe(viewLifecycleOwner) { loadState ->
            if (loadState == LoadState.LOADED) {
                // Fires on every LOADED emission while the view exists, not only the first one.
                com.talsano.surveys.a_2.c("searchResultsDisplayed")
            }
        }
    }

    // Actions requested before the fragment is added run once its view is created
    private fun runWhenAdded(action: () -> Unit) {
        if (isAdded) {
            action()
        } else {
            pendingActions.add(action)
        }
    }

    private fun clearItemDecorations(recyclerView: RecyclerView) {
        // Index 0 is removed each pass because indices shift down after every removal, so the loop
        // ends with no decorations and the six added next are the only ones.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    override fun onResultSelected(builder: SearchResultItem, isResendRequestOptional: Boolean) {
        runWhenAdded {
            viewModel.updateQuery(builder.query)
        }
    }

    override fun onPause() {
        super.onPause()
        runWhenAdded {
            viewModel.clearLoaded()
        }
    }

    override fun onResume() {
        super.onResume()
        runWhenAdded {
            viewModel.retryPendingLoad()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
            clearItemDecorations(recyclerView)
            recyclerView.addItemDecoration(DividerItemDecorator(viewModel.searchResultsFilter, R.drawable.divider_search_results_filter))
            recyclerView.addItemDecoration(DividerItemDecorator(viewModel.searchResultsSort, R.drawable.divider_search_results_sort))
            recyclerView.addItemDecoration(DividerItemDecorator(viewModel.searchResultsPaging, R.drawable.divider_search_results_paging))
            recyclerView.addItemDecoration(DividerItemDecorator(viewModel.searchResultsExport, R.drawable.divider_search_results_export))
            recyclerView.addItemDecoration(DividerItemDecorator(viewModel.searchResultsSelection, R.drawable.divider_search_results_selection))
            recyclerView.addItemDecoration(DividerItemDecorator(viewModel.searchResultsHistory, R.drawable.divider_search_results_history))
        }
        // By now isAdded is true, so any runWhenAdded call made by these actions runs directly
        // instead of appending to the list being iterated. Clearing afterwards stops them from
        // running again if the view is recreated.
        pendingActions.forEach { it.invoke() }
        pendingActions.clear()
        moduleList.addOnScrollListener(object : PagingScrollListener(moduleList) {
            // The item count is ignored, so every trigger asks the view model for more history.
            override fun onLoadMore(itemCount: Int) {
                viewModel.loadHistory()
            }
        })
        observeSurveyTrigger()
    }
}
