/*
 * Describes a two-destination graph for the quick view container. It uses the same container id as
 * DrawerDestinationRules but routes to the LegacyMainMenuLauncher.
 */
package app.navigation.destinations

import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import com.solvirel.navigationia.transformer.IntentNavDestination
import handlers.DestinationHandler
import kotlin.reflect.KClass

class QuickViewRules(
    legacyMainMenuLauncher: LegacyMainMenuLauncher
) : NavigationGraph {

    override val requestCode: Int get() = ResourceIds.quickViewContainer

    override val extras: Map<KClass<*>,Int> = mapOf(
    )

    /**
     * These two are the first two destinations of DrawerDestinationRules.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class
    )

    override val launcher: DestinationHandler = legacyMainMenuLauncher

    private val excludedDestinations: Set<KClass<*>> = setOf(
    )

}
