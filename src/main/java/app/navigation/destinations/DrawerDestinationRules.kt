/*
 * Supplies the navigation graph for the quick view container: a request code fixed at
 * construction, no extras, three destination classes, and the injected QuickViewNavHandler as the
 * handler for them.
 */
package app.navigation.destinations

import app.injection.application.QuickViewNavHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import handlers.DestinationHandler
import kotlin.reflect.KClass

class DrawerDestinationRules(
    destinationLauncher: QuickViewNavHandler
) : NavigationGraph {

    override val requestCode: Int = ResourceIds.quickViewContainer

    override val extras: Map<KClass<*>, Int> = mapOf(
    )

    /**
     * MainMenuRules lists the same three classes, and QuickViewRules lists the first two under
     * this same container id.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class,
        IntentNavDestination.ReportIssue::class
    )

    private val excludedDestinations: Set<KClass<*>> = setOf(
    )

    override val launcher: DestinationHandler = destinationLauncher

}
