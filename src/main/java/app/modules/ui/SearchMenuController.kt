/*
 * Connects an options-menu search action to a search view model. Each text change runs a search,
 * submitting only clears focus, and expanding or collapsing the action sets searchActive.
 * Construction marks the fragment as having an options menu. The fragment's menu creation must
 * then call setupSearchMenu.
 */
package app.modules.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.browse.SearchViewModel
import app.resources.ResTypeF
import app.resources.ResourceIds

class SearchMenuController(
    private val fragment: Fragment,
    private val searcher: SearchViewModel,
    private val searchHint: String,
) {

    init {
        fragment.setHasOptionsMenu(true)
    }

    fun setupSearchMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResId, menu)
        // If the item is missing, or its action view is not an AppCompat SearchView, the menu
        // stays inflated but search is not connected.
        val item = menu.findItem(ResourceIds.searchActionItem) ?: return
        val searchView = item.actionView as? SearchView ?: return

        searchView.queryHint = searchHint
        searchView.setOnQueryTextListener(QueryListener(searchView, this))

        item.setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searcher.searchActive = false
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                searcher.searchActive = true
                return true
            }
        })
    }

    fun isSearchItem(item: MenuItem): Boolean {
        return item.itemId == ResourceIds.searchMenuItem
    }

    private class QueryListener(
        private val view: SearchView,
        private val controller: SearchMenuController
    ) : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(query: String): Boolean {
            // A search runs on every keystroke, including the empty text left after clearing the
            // field.
            controller.searcher.search(query)
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            // The search already ran on the last change. Returning true means the default submit
            // handling is not performed.
            view.clearFocus()
            return true
        }
    }

    private val menuResId = ResTypeF.searchMenu

    companion object
}
