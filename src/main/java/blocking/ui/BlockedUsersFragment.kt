/*
 * Shows the blocked-users screen on top of ModuleListFragment, driven by a
 * LibraryFollowingViewModel. Menu callbacks push search text and search-mode changes into the view
 * model, and the edit item opens an action mode that offers unfollow-all. Each followingLiveData
 * emission chooses the empty-state text: generic text when idle, or a no-result title naming the
 * query while searching. Opening the action mode sets the view model's refreshing state, and
 * destroying the mode clears it.
 */
package blocking.ui

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.browse.ModuleSearchViewModel.SearchState
import app.databinding.AbstractContentStateBinding
import app.presentation.modules.LibraryFollowingViewModel
import app.resources.DrawableRes
import app.resources.Layouts
import app.resources.Menus
import app.resources.Strings
import app.resources.ViewIds
import app.viewmodel.BundleViewModelFactory
import com.solvirel.presentation.modules.ModuleListFragment
import component.ContentStateView

internal class BlockedUsersFragment : ModuleListFragment() {

    private val layoutId: Int = Layouts.fragment_blocked_users

    /**
     * Created lazily on first access and scoped to this fragment; the factory receives the
     * fragment's arguments bundle.
     */
    override val viewModel: LibraryFollowingViewModel by viewModels { BundleViewModelFactory(arguments) }

    init {
        // Without this, the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override val layoutResId get() = layoutId

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(Menus.blocked_users_menu, menu)

        // If the search item or its SearchView action view is absent, the menu is shown without
        // any search wiring.
        val searchItem = menu.findItem(ViewIds.menu_search) ?: return
        val searchView = searchItem.actionView as? SearchView ?: return
        searchView.queryHint = getString(Strings.blocked_users_search_hint)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Each text change is forwarded, including clearing the field, so filtering
                // follows the typed text.
                viewModel.setSearchQuery(query)

                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting only drops focus, because the query was already sent on change;
                // returning true stops the SearchView's default submit handling.
                searchView.clearFocus()

                return true
            }
        })

        // Returning true from both callbacks allows the expand and collapse to happen, and the
        // view model learns whether search mode is on.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewModel.setSearchActive(true)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewModel.setSearchActive(false)
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.menu_edit -> {
                // The refreshing state set here stays on until onDestroyActionMode clears it.
                requireActivity().startActionMode(actionModeCallback)

                viewModel.showRefreshing()
                true
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getBinding returns the binding already attached to this view, or null, in which case the
        // view model and lifecycle owner are not set.
        val dataBinding: AbstractContentStateBinding? = DataBindingUtil.getBinding(view)
        dataBinding?.setViewModel(viewModel)
        dataBinding?.lifecycleOwner = viewLifecycleOwner

        view.findViewById<ContentStateView>(ViewIds.content_state_view)?.let {
            showDefaultEmptyState(it)
        }

        val contentStateView = view.findViewById<ContentStateView>(ViewIds.content_state_view)

        // Observed with the view's lifecycle, so updates stop once the view is destroyed; each
        // emission rewrites the empty-state text.
        viewModel.followingLiveData.observe(viewLifecycleOwner, { bindEmptyState(contentStateView, it) })
    }

    /**
     * For example, a Query state with query "sam" shows the no-result title formatted with "sam"
     * and no description, while Idle restores the default text.
     */
    private fun bindEmptyState(view: ContentStateView, state: SearchState) {

        when (state) {
            is SearchState.Idle -> {
                view.setEmptyImage(DrawableRes.empty_state)
                view.setEmptyTitle(getString(Strings.blocked_users_empty_title))
                view.setEmptyDescription(getString(Strings.blocked_users_empty_description))
                view.setEmptyButtonText(null)
            }

            is SearchState.Query -> {
                view.setEmptyImage(DrawableRes.empty_state)
                view.setEmptyTitle(getString(Strings.blocked_users_no_result_title, state.query))
                view.setEmptyDescription(null)
                view.setEmptyButtonText(null)
            }
        }
    }

    private fun showDefaultEmptyState(view: ContentStateView) {
        view.setEmptyImage(DrawableRes.empty_state)
        view.setEmptyTitle(getString(Strings.blocked_users_empty_title))
        view.setEmptyDescription(getString(Strings.blocked_users_empty_description))
        view.setEmptyButtonText(null)
    }

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val inflater: MenuInflater = mode.menuInflater
            inflater.inflate(Menus.blocked_users_action_mode_menu, menu)
            return true
        }

        override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(actionMode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                // Consumed without any action
                ViewIds.action_mode_title -> true
                ViewIds.action_unfollow_all -> {
                    // Finishing the action mode right after unfollowing triggers
                    // onDestroyActionMode.
                    viewModel.unfollowAll()

                    actionMode.finish()
                    true
                }
                else -> false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Runs whether the mode ended through unfollow-all or was dismissed, so refreshing is
            // cleared in both cases.
            viewModel.setRefreshing(false)
        }
    }
}
