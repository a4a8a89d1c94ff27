/*
 * Wraps a menu item whose action view is a SearchView and relays its events to an optional
 * SearchViewListener. The constructor casts the action view, so the menu item must already carry a
 * SearchView. attachListeners then wires up expand and collapse, query text and the close button.
 * Each callback reads listener when it fires, so the listener can be set or replaced after wiring.
 */
package com.solvirel.app.ui

import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.pspdfkit.R
import logging.AppLog

class SearchMenuItem(private val menuItem: MenuItem) {
    var listener: SearchViewListener? = null
    private val searchView: SearchView
    var queryHint = ""
        set(value) {
            field = value
            searchView.queryHint = value
        }

    init {
        searchView = menuItem.actionView as SearchView
    }

    fun attachListeners() {
        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(p0: MenuItem): Boolean {
                listener?.onSearchExpanded()
                AppLog.verbose("SearchMenuItem", "onMenuItemActionExpand")
                // Returning true lets the expand go ahead; false would keep the item collapsed.
                return true
            }

            override fun onMenuItemActionCollapse(p0: MenuItem): Boolean {
                listener?.onSearchCollapsed()
                AppLog.verbose("SearchMenuItem", "onMenuItemActionCollapse")
                return true
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                listener?.onQueryTextSubmit(query)
                // Drops focus from the search field after a submit.
                searchView.clearFocus()
                AppLog.verbose("SearchMenuItem", "onQueryTextSubmit: $query")
                // Returning true marks the submit as handled, so SearchView does not run its
                // default search action.
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                listener?.onQueryTextChange(query)
                AppLog.verbose("SearchMenuItem", "onQueryTextChange: $query")
                return true
            }
        })

        // Both ids are looked up inside the SearchView's own layout, and either may be null. The
        // click listener replaces the one SearchView set on the close button, so closing clears
        // the text and reports onSearchCleared.
        val searchPlate = searchView.findViewById<View>(R.id.search_close_btn)
        val search = searchView.findViewById<EditText>(R.id.search_src_text)
        searchPlate?.setOnClickListener {
            search?.text?.clear()
            listener?.onSearchCleared()
            AppLog.verbose("SearchMenuItem", "onCloseClicked")
        }
    }
}
