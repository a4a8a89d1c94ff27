package app.bulkedit

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.R
import app.presentation.modules.BulkEditSelectionHolder
import app.presentation.modules.LibrarySearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Connects a fragment's options menu and a contextual action mode to the bulk-edit selection and
 * the library search, so that menu taps, search text and action-mode buttons all reach those two
 * holders.
 */
class BulkEditActionModeController(
	private val fragment: Fragment,
	private val bulkEditor: BulkEditSelectionHolder,
	private val searcher: LibrarySearchViewModel,
	private val searchHint: String
) {

	private var actionMode: ActionMode? = null

	private val menuResId: Int = R.menu.bulk_edit
	private val actionMenuResId: Int = R.menu.bulk_edit_action_mode

	init {
		// Needed so the fragment takes part in options-menu creation and item handling, which
		// calls inflateMenu and handleMenuItem.
		fragment.setHasOptionsMenu(true)

		// Refresh the action mode menu whenever the editor state changes
		fragment.lifecycleScope.launch {
			bulkEditor.stateHolder.collectLatest {
				// Invalidating makes the framework call onPrepareActionMode again, so item
				// enablement follows the latest selection.
				actionMode?.invalidate()
			}
		}
	}

	fun finishActionMode() {
		actionMode?.finish()
	}

	fun startActionMode2() {
		// Guards against starting a second action mode; the field is cleared in
		// onDestroyActionMode, which makes a later start possible again.
		if (actionMode == null) {
			actionMode = fragment.requireActivity().startActionMode(actionModeCallback)
		}
	}

	fun inflateMenu(menu: Menu, inflater: MenuInflater) {

		inflater.inflate(menuResId, menu)

		// If the search item or its SearchView is missing, no search listeners are attached.
		val menuItem: MenuItem = menu.findItem(R.id.action_search) ?: return
		val searchView = menuItem.actionView as? SearchView ?: return

		searchView.queryHint = searchHint

		searchView.setOnQueryTextListener(
			object : SearchView.OnQueryTextListener {
				override fun onQueryTextChange(newText: String): Boolean {
					// Runs a search on every text change, so submitting only needs to drop focus.
					searcher.search(newText)
					return true
				}

				override fun onQueryTextSubmit(query: String): Boolean {
					searchView.clearFocus()
					return true
				}
			}
		)

		menuItem.setOnActionExpandListener(
			object : MenuItem.OnActionExpandListener {
				override fun onMenuItemActionExpand(item: MenuItem): Boolean {
					searcher.setSearchActive(true)
					return true
				}

				override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
					searcher.setSearchActive(false)
					return true
				}
			}
		)
	}

	fun handleMenuItem(menuItem: MenuItem): Boolean {
		when (menuItem.itemId) {

			R.id.action_bulk_edit -> {
				bulkEditor.setSelectionMode(true)
			}

			R.id.action_search -> {
				// Handled by the search view's listeners
			}

			else -> {
				// Returning false lets other handlers process items this controller does not own.
				return false
			}
		}

		return true
	}

	private val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
		override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
			mode.menuInflater.inflate(actionMenuResId, menu)
			return true
		}

		override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
			for (i in 0 until menu.size()) {
				// Every item is enabled only while at least one item is selected, e.g. zero
				// selected leaves all items disabled.
				menu.getItem(i).setEnabled(
					bulkEditor.selectedItems.isNotEmpty()
				)
			}
			return true
		}

		override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
			// The action runs in a coroutine while the callback returns at once; selection mode is
			// switched off after any click, even for an unmatched id.
			CoroutineScope(Dispatchers.Main).launch {
				when (item.itemId) {
					R.id.action_secondary -> {
						bulkEditor.invokeSecondaryAction()
					}

					R.id.action_bulk -> {
						bulkEditor.invokeBulkAction()
					}

					R.id.action_primary -> {
						bulkEditor.invokePrimaryAction()
					}
				}
				bulkEditor.setSelectionMode(false)
			}

			return true
		}

		override fun onDestroyActionMode(mode: ActionMode) {
			CoroutineScope(Dispatchers.Main).launch {
				// The reset happens inside the launched coroutine, so a start request made before
				// it runs is still ignored.
				actionMode = null

				bulkEditor.setSelectionMode(false)

				bulkEditor.clearSelection()
			}
		}
	}

	companion object
}
