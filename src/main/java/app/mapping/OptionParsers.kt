/*
 * Maps a stored string to one of five tab destinations by exact, case-sensitive comparison with
 * their names.
 */
package app.mapping

import app.model.TabDestination
import app.model.TabDestination.AccountTab
import app.model.TabDestination.BrowseTab
import app.model.TabDestination.HomeTab
import app.model.TabDestination.LibraryTab
import app.model.TabDestination.TopChartsTab

/**
 * Yields null, not a default, when nothing matches.
 */
fun String.parseSortOrder(): TabDestination? =
    listOf(
        AccountTab,
        BrowseTab,
        HomeTab(null),
        LibraryTab,
        TopChartsTab
    ).find { this == it.name }
