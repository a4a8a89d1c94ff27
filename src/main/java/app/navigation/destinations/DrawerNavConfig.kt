/*
 * Declares a navigation graph that claims the quick-view drawer show and hide destinations plus
 * ReportIssue. It routes them to the injected QuickViewNavHandlerV2.
 */
package app.navigation.destinations

import app.injection.application.QuickViewNavHandlerV2
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

internal class DrawerNavConfig(
    destinationLauncher: QuickViewNavHandlerV2
) : NavigationGraph {

    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class,
        IntentNavDestination.ReportIssue::class,
    )

    override val launcher: DestinationHandler = destinationLauncher

    private val hiddenDestinations: Set<KClass<*>> = emptySet()

    /**
     * This is the only graph here whose priority is drawerContainer. FallbackDrawerNavConfig
     * claims the same three destinations under mainContainer.
     */
    override val priority: Int = ResourceIds.drawerContainer

    override val badges: Map<KClass<*>, Int> = emptyMap()
}
