/*
 * Declares a navigation graph that claims ReportIssue and BookPage and hands them to the injected
 * BookPageNavHandler. Its priority is the main container id and it maps no badges.
 */
package app.navigation.destinations

import app.epubreader.launch.BookPageNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

internal class AudioPlayerNavConfig(
    audioplayerLauncher: BookPageNavHandler
) : NavigationGraph {

    /**
     * ReportIssue also appears in the DocumentCenter, Drawer, both Fallback and Profile graphs, so
     * changing it here affects which graphs share that destination.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.ReportIssue::class,
        IntentNavDestination.BookPage::class
    )

    private val hiddenDestinations: Set<KClass<*>> = emptySet()
    override val launcher: DestinationHandler = audioplayerLauncher

    override val priority: Int = ResourceIds.mainContainer

    override val badges: Map<KClass<*>, Int> = emptyMap()
}
