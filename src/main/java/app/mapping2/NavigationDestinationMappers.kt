/*
 * Maps navigation destinations to a bottom tab and to a document id; a destination with no match
 * gives null from both.
 */
package app.mapping2

import app.model.TabDestination
import com.solvirel.domain.entities.NavigationDestinations

fun NavigationDestinations.toBottomTab(): TabDestination? {
    return when {
        // Home carries its own tab, and the old search destination opens the browse tab.
        this is NavigationDestinations.Home -> this.tabDestination
        this is NavigationDestinations.Account -> TabDestination.AccountTab
        this is NavigationDestinations.Saved -> TabDestination.LibraryTab
        this is NavigationDestinations.TopCharts -> TabDestination.TopChartsTab
        this is NavigationDestinations.SearchOld -> TabDestination.BrowseTab
        this is NavigationDestinations.AiAssistant -> TabDestination.AiAssistantTab
        else -> null
    }
}

fun NavigationDestinations.getDestinationId(): Int? {
    return when {
        // Only these four destinations expose a docId; every other destination returns null.
        this is NavigationDestinations.BookPage -> this.docId
        this is NavigationDestinations.ArmadilloPlayer -> this.docId
        this is NavigationDestinations.EpubReader -> this.docId
        this is NavigationDestinations.ObnoRenWithArticlesList -> this.docId
        else -> null
    }
}
