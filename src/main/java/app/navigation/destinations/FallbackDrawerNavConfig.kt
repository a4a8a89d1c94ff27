/*
 * Declares a navigation graph with the same three destinations as DrawerNavConfig, but it takes no
 * constructor arguments. It builds its own launcher and uses the main container id.
 */
package app.navigation.destinations

import app.epubreader.launch.DrawerNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

internal class FallbackDrawerNavConfig : NavigationGraph {

    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class,
        IntentNavDestination.ReportIssue::class
    )

    /**
     * A new DrawerNavHandler is created for each instance instead of being injected, so its
     * arguments cannot be supplied from outside.
     */
    override val launcher: DestinationHandler = DrawerNavHandler()

    private val hiddenDestinations: Set<KClass<*>> = emptySet()

    override val priority: Int = ResourceIds.mainContainer

    override val badges: Map<KClass<*>, Int> = emptyMap()
}
