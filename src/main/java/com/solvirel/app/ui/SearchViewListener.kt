package com.solvirel.app.ui

/**
 * What a screen does with its search menu item: queries typed or submitted, and the search view
 * opened, closed or cleared.
 */
interface SearchViewListener {
    fun onQueryTextSubmit(query: String)

    fun onQueryTextChange(query: String)

    fun onSearchExpanded()

    fun onSearchCollapsed()

    fun onSearchCleared()
}
