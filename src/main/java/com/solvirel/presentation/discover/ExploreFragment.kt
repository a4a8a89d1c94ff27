/*
 * Shows the discover module screen as a module list backed by ExplorePageViewModel. That view
 * model is built from the fragment arguments. onCreateView inflates the data-bound layout and
 * leaves the screen when the view model reports an empty selection. onViewCreated then replaces
 * the list dividers, requests more recommendations on scroll, passes visible chips to the view
 * model and mirrors its load state in the content state view.
 */
package com.solvirel.presentation.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VisibleItemsTracker
import app.bookdetail.ExplorePageViewModel
import app.browse.LoadState
import app.carousel.widgets.PagingScrollListener
import app.databinding.ContentListBinding2 as ContentListBinding
import app.fragments.triggerOnBackPressed
import app.resources.DrawableRes
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.view.util.ViewUtils
import app.viewmodel.BundleViewModelFactory
import component.ChipScrollView
import component.ContentStateView
import com.solvirel.presentation.modules.ModuleListFragment
import divider.GridDividerDecorator

/**
 * The view (fragment) for the Discover Module (module screen)
 */
class ExploreFragment : ModuleListFragment() {

    /**
     * Always removes index 0 and re-reads the count after each removal. With two decorations
     * present, it removes twice and stops at zero, so only the dividers added in onViewCreated
     * remain.
     */
    private fun clearItemDecorations(recyclerView: RecyclerView) {

        var itemDecorationCount = recyclerView.itemDecorationCount

        while (itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
            itemDecorationCount = recyclerView.itemDecorationCount
        }
    }

    override val layoutResId: Int
        get() = layoutRes

    // useToolbar is a constant true, so this is always true.
    override val shouldAddDecoration: Boolean
        get() = useToolbar

    private var binding: ContentListBinding? = null

    private val layoutRes = ResTypeD.layoutExplore

    private val useToolbar = true

    /**
     * With no arguments, an empty Bundle is used, so the factory always receives a Bundle.
     */
    override val viewModel: ExplorePageViewModel by viewModels(
        factoryProducer = { BundleViewModelFactory(arguments ?: Bundle()) }
    )

    /**
     * Inflate the main layout and set the view model and lifecycle owner (for livedata)
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ContentListBinding.inflate(inflater, container, false)
        b.setViewModel(viewModel)
        // Using the view lifecycle stops data binding from observing once the view is destroyed.
        b.lifecycleOwner = viewLifecycleOwner

        // An empty selection leaves nothing to show, so the screen dispatches a back press to
        // leave.
        viewModel.selectionEmptyLiveData.observe(viewLifecycleOwner, { isEmpty ->
            if (isEmpty) {
                triggerOnBackPressed()
            }
        })

        binding = b

        return b.root
    }

    /**
     * Set the dividers, a paging scroll listener, a visible items tracker for the chips and
     * the content state view.
     **/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the divider items

        binding?.list?.let { moduleListRecyclerView ->

            // Clear out any previous item decorations
            clearItemDecorations(moduleListRecyclerView)

            // Both dividers use vertical orientation. One is drawn between spans and built with
            // trackingModule; the other is drawn between items and built with
            // conversationalTracker.
            val orientation = GridDividerDecorator.Orientation.VERTICAL

            moduleListRecyclerView.addItemDecoration(
                GridDividerDecorator(GridDividerDecorator.DividerType.BetweenSpans(viewModel.trackingModule), orientation, DrawableRes.dividerBetweenSpans, null)
            )

            moduleListRecyclerView.addItemDecoration(
                GridDividerDecorator(GridDividerDecorator.DividerType.BetweenItems(viewModel.conversationalTracker), orientation, DrawableRes.dividerBetweenItems, null)
            )
        }

        // Set the paging listener

        moduleList.addOnScrollListener(object : PagingScrollListener(moduleList) {
            // The page number is not forwarded; the view model decides what to load next.
            override fun onLoadMore(page: Int) {
                viewModel.loadRecommendations()
            }
        })

        // Set the visible items tracker

        binding?.chips?.let {
            VisibleItemsTracker(it).run {
                // Each tracker update replaces viewModel.themaItems.
                attach {
                    viewModel.themaItems = it
                }
            }
        }

        view.findViewById<ContentStateView>(ResourceIds.contentStateView)?.let {
            viewModel.getLoadState().observe(viewLifecycleOwner) { state ->
                if (state == LoadState.EMPTY) {
                    it.setState(ContentStateView.ViewState.EMPTY)
                } else {
                    ViewUtils.hide(it)
                }
            }
        }
    }
}
