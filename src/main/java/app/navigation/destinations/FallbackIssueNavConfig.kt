/*
 * Declares a public navigation graph with the same destinations, priority and empty badges as
 * FallbackDrawerNavConfig. It differs only in its launcher and its visibility.
 */
package app.navigation.destinations

import app.epubreader.launch.QuickViewNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

class FallbackIssueNavConfig : NavigationGraph {
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class,
        IntentNavDestination.ReportIssue::class
    )

    private val hiddenDestinations: Set<KClass<*>> = emptySet()
    /**
     * A fresh QuickViewNavHandler is constructed here with no arguments, in place of the
     * DrawerNavHandler the other fallback builds.
     */
    override val launcher: DestinationHandler = QuickViewNavHandler()
    override val priority: Int = ResourceIds.mainContainer
    override val badges: Map<KClass<*>, Int> = emptyMap()
}
