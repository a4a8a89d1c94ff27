/*
 * Declares a navigation graph tied to the main container id that maps no badges. The launcher it
 * uses is injected rather than built here.
 */
package app.navigation.destinations

import app.epubreader.launch.DocumentCenterNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

/**
 * Claims ReportIssue and the notes list (the reader's notes menu item), through the injected
 * DocumentCenterNavHandler.
 */
internal class DocumentCenterNavConfig(
    documentCenterLauncher: DocumentCenterNavHandler
) : NavigationGraph {

    /**
     * NotesBookmarks is claimed by no other graph in this package. ReportIssue is shared with five
     * others, so only NotesBookmarks is unique to this graph.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.ReportIssue::class,
        IntentNavDestination.NotesBookmarks::class
    )

    private val hiddenDestinations: Set<KClass<*>> = emptySet()

    override val launcher: DestinationHandler = documentCenterLauncher

    override val priority: Int = ResourceIds.mainContainer

    override val badges: Map<KClass<*>, Int> = emptyMap()
}
