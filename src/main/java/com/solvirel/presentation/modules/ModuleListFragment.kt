/*
 * Shows a list of modules in a RecyclerView and wires it to the view model that subclasses supply.
 * onCreate builds the adapter. onViewCreated attaches that adapter with a layout manager and sets
 * up retry and impression tracking. It then subscribes to load state, title, subtitle, list swaps
 * and overlay flags before calling onViewReady. List swaps are applied through DiffUtil while the
 * scroll position is kept. Between onResume and onPause the impression tracker reports each
 * visible module to the view model through the module presenter.
 */
package com.solvirel.presentation.modules

import app.adapter.VisibleItemsTracker
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.ArgumentsFragment
import com.solvirel.app.features.DevSettings
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.ScrollingTitleManager
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import component.ContentStateView
import app.injection2.Log
import app.model.ModuleEntity
import app.modules.ui.ModuleAdapter
import app.modules.ui.ModuleLookup
import app.modules.ui.ModuleOverlayDecoration
import app.modules.ui.ModuleRegistry
import app.resources.DrawableRes
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.carousel.widgets.DividerDecoration

abstract class ModuleListFragment : Fragment() {
    companion object {}

    /**
     * Set in onViewCreated; because it is lateinit, reading it before then throws.
     */
    protected lateinit var moduleListView: RecyclerView

    /** The module list, as subclasses name it. */
    protected val moduleList: RecyclerView get() = moduleListView

    /**
     * Built in onCreate and kept across view recreation; the default createAdapter hands out this
     * same instance, and swapListOn dispatches diffs to it.
     */
    private var adapter: ModuleAdapter? = null
    /**
     * Created per view in onViewCreated, so it stays null until the first view exists; lifecycle
     * callbacks reach it through safe calls and do nothing before then.
     */
    private var impressionTracker: VisibleItemsTracker? = null

    protected open val layoutResId: Int = ResTypeD.DEFAULT_LAYOUT

    /**
     * Only the grid branch of createLayoutManager reads this; the linear branch is always
     * vertical.
     */
    protected open fun getOrientation(): Int = LinearLayoutManager.VERTICAL

    protected open val shouldAddDecoration: Boolean = true

    protected open val isActionBarMode: Boolean = false

    protected abstract val viewModel: ArgumentsFragment

    /**
     * Built on first access, which happens in the impression callback set up in onResume, so
     * viewModel.moduleContext is read then rather than at construction.
     */
    private val presenterLazy by lazy {
        ModuleRegistry(this, viewModel.moduleContext)
    }
    private val presenter: ModuleLookup get() = presenterLazy

    /**
     * Applies the test content state chosen in the dev settings to the [ContentStateView].
     * Returns null when a test state was applied.
     */
    private fun applyTestContentState(contentStateView: ContentStateView?): Unit? =
        if (DevSettings.Features.testContentState.isOn && contentStateView != null) {
            val testContentStateChoice = DevSettings.Features.testContentState.choice
            // Any choice other than the three named ones falls back to the generic error state.
            val viewState =
                when (testContentStateChoice) {
                    "Loading" -> ContentStateView.ViewState.LOADING
                    "Empty" -> ContentStateView.ViewState.EMPTY
                    "Connection Error" -> ContentStateView.ViewState.CONNECTION_ERROR
                    else -> ContentStateView.ViewState.GENERIC_ERROR
                }

            contentStateView.setState(viewState)
            // Returning null makes onViewCreated stop early, so no divider, observers or
            // onViewReady call are set up while a test state is shown.
            null
        } else {
            Unit
        }

    /**
     * With conversationalRecs on, builds a grid whose span count comes from the view model;
     * otherwise it builds a plain vertical list.
     */
    private fun createLayoutManager(): LinearLayoutManager {
        return if (DevSettings.Features.conversationalRecs.isOn) {
            GridLayoutManager(activity, viewModel.getSpanCount(), getOrientation(), false).apply {
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Each position's span size comes from the adapter; if there is no
                        // adapter, every item gets span 0.
                        override fun getSpanSize(position: Int) =
                            adapter?.getModuleIdOrDefault(position, viewModel.getSpanCount()) ?: 0
                    }
            }
        } else {
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
    }

    protected open fun createAdapter(): RecyclerView.Adapter<*> {
        // Reuses the adapter made in onCreate, so a recreated view gets the same adapter instance;
        // a new one is built only if none exists.
        return adapter ?: kotlin.run {
            ModuleAdapter(this, viewModel)
                .apply { adapter = this }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the layout manager so the grid choice and span count are read again for the new
        // configuration.
        moduleListView.layoutManager = createLayoutManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ModuleAdapter(this, viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ViewDataBinding? =
            DataBindingUtil.inflate(LayoutInflater.from(context), layoutResId, container, false)
        return binding?.root ?: inflater.inflate(layoutResId, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached here as well as in onPause, so the tracker is not left attached once the
        // fragment is destroyed.
        impressionTracker?.detach()
    }

    override fun onPause() {
        super.onPause()
        impressionTracker?.detach()
        // Tells the view model whether the pause comes from a configuration change or from the
        // activity finishing.
        viewModel.onViewPaused(
            requireActivity().isChangingConfigurations,
            requireActivity().isFinishing,
        )
    }

    override fun onResume() {
        super.onResume()
        impressionTracker?.reset()
        // For each visible position, the callback resolves the module type, binds the holder's
        // item view through that type's presenter, and passes the result to the view model.
        impressionTracker?.attach { visiblePositions ->
            visiblePositions.forEach { position ->
                moduleListView.findViewHolderForAdapterPosition(position)?.let { viewHolder ->
                    viewModel
                        .getModuleType(position)
                        ?.let { SectionModule ->
                            viewModel.onModuleVisible(
                                presenter
                                    .forType(SectionModule)
                                    .bind(viewHolder.itemView)
                            )
                        }
                    // Makes the let yield non-null, so Log.fatal runs only when no view holder
                    // exists; for example, position 4 with a holder but no module type logs
                    // nothing.
                    Unit
                } ?: Log.fatal("Unable to find view holder for position $position")
            }
        }
        // Runs after the tracker has been reset and reattached.
        viewModel.onViewResumed()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The list view must be found before the adapter and layout manager are attached to it.
        moduleListView = view.findViewById(ResourceIds.moduleList)
        moduleListView.adapter = createAdapter()
        moduleListView.layoutManager = createLayoutManager()

        // setting content state click behavior
        val contentStateView: ContentStateViewWithDefaultBehavior? =
            view.findViewById(ResourceIds.contentState)
        // Retry taps on the content state view go to the view model's retry.
        contentStateView?.setContentStateListener { viewModel.retry() }

        // setting up impression tracker
        impressionTracker = VisibleItemsTracker(moduleListView)

        // The tracker is created before this check, so onResume still attaches it while a test
        // state is shown.
        applyTestContentState(contentStateView) ?: return

        // adds a divider to the list
        if (shouldAddDecoration) {
            // Added once per created view; each view is freshly inflated, so dividers do not
            // accumulate.
            moduleListView.addItemDecoration(
                DividerDecoration(
                    requireContext(),
                    DrawableRes.DIVIDER,
                    null
                )
            )
        }
        // Every observer uses viewLifecycleOwner, so observers stop with the view and are
        // registered again on each view creation.
        viewModel.getLoadState().observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(ContentStateBinder(contentStateView)::invoke)
        )
        viewModel.getTitle().observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { title ->
                if (isActionBarMode) {
                    // In action bar mode the host must be a SolvirelActionBarActivity, or this cast
                    // throws.
                    val actionBarActivity = activity as SolvirelActionBarActivity
                    // A new ScrollingTitleManager is attached to the list for every title emitted.
                    ScrollingTitleManager(title, actionBarActivity)
                        .attachToRecyclerView(moduleListView)
                } else {
                    activity?.title = title
                }
            }
        )
        // The subtitle is set only outside action bar mode and only when the host is a
        // SolvirelActionBarActivity; otherwise it is dropped.
        viewModel.getSubtitle().observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { subtitle ->
                if (!isActionBarMode) {
                    (activity as? SolvirelActionBarActivity)
                        ?.toolbar
                        ?.subtitle = subtitle
                }
            }
        )
        viewModel.getListSwap().observe(
            viewLifecycleOwner,
            FunctionObserverAdapter<ArgumentsFragment.ListSwap> { listSwap ->
                impressionTracker?.reset()
                // The tracker is reset before the new list is applied, so tracking starts over for
                // the swapped items.
                swapListOn(listSwap)
            }
        )
        viewModel.getShowOverlay().observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { hasOverlay ->
                if (hasOverlay) {
                    // Each true value adds another overlay decoration; a false value removes none.
                    moduleListView.addItemDecoration(
                        ModuleOverlayDecoration(requireContext(), viewModel)
                    )
                }
            }
        )
        // Called last, after every observer is registered.
        viewModel.onViewReady()
    }

    private fun swapListOn(listSwap: ArgumentsFragment.ListSwap) {
        // detectMoves is true, so DiffUtil also reports items that moved between the two lists.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(listSwap, this), true)

        // We want to keep the scroll position when updating the list
        val lastSavedState = moduleListView.layoutManager?.onSaveInstanceState()

        // Without an adapter, the diff is computed but nothing is dispatched.
        adapter?.let { diffResult.dispatchUpdatesTo(it) }

        // Restoring the state saved before dispatch keeps the scroll offset that inserts or
        // removals above it would otherwise shift.
        moduleListView.layoutManager?.onRestoreInstanceState(lastSavedState)
    }

    /**
     * Compares the old and new lists of a swap: item identity through the view model, contents
     * through equals.
     */
    private class ListDiffCallback(
        private val listSwap: ArgumentsFragment.ListSwap,
        private val fragment: ModuleListFragment
    ) : DiffUtil.Callback() {
        /**
         * Both lists must hold ModuleEntity items, or the cast throws.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            fragment.viewModel.areItemsTheSame(
                listSwap.oldList()[oldItemPosition] as ModuleEntity,
                listSwap.newList()[newItemPosition] as ModuleEntity
            )

        override fun getOldListSize() = listSwap.oldList().size

        override fun getNewListSize() = listSwap.newList().size
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Kotlin == calls equals, so items whose class does not override equals compare by
            // reference.
            return listSwap.oldList()[oldItemPosition] == listSwap.newList()[newItemPosition]
        }
    }
}
