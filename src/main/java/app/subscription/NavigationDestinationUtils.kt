/*
 * Reads an id from some navigation destinations and marks a fixed set as top level, with an object
 * that forwards to both.
 */
package app.subscription

import com.solvirel.domain.entities.NavigationDestinations

/**
 * Book, epub reader and player destinations give their docId, the all-episodes page gives its
 * podcastSeriesId, and every other destination gives null.
 */
fun NavigationDestinations.getDestinationId(): Int? = when (this) {
    is NavigationDestinations.BookPage -> this.docId
    is NavigationDestinations.EpubReader -> this.docId
    is NavigationDestinations.ArmadilloPlayer -> this.docId
    is NavigationDestinations.AllEpisodesPage -> this.podcastSeriesId
    else -> null
}

/**
 * Exactly six destination types count as top level; any other gives false.
 */
fun NavigationDestinations.isTopLevelDestination(): Boolean =
    this is NavigationDestinations.Home ||
        this is NavigationDestinations.Saved ||
        this is NavigationDestinations.TopCharts ||
        this is NavigationDestinations.Account ||
        this is NavigationDestinations.SearchOld ||
        this is NavigationDestinations.AiAssistant

/**
 * The destination checks above, called through one name.
 */
object NavigationDestinationUtils {
    fun getDestinationId(destination: NavigationDestinations): Int? = destination.getDestinationId()

    fun isTopLevelDestination(destination: NavigationDestinations): Boolean = destination.isTopLevelDestination()
}
