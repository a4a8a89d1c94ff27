/*
 * Declares a navigation graph that claims Home and AccountFlow. It routes both to the injected
 * AccountFlowNavHandler under the main container id.
 */
package app.navigation.destinations

import app.injection.application.AccountFlowNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

internal class HomeNavConfig(
    destinationLauncher: AccountFlowNavHandler
) : NavigationGraph {

    /**
     * No other graph in this package claims Home or AccountFlow.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.Home::class,
        IntentNavDestination.AccountFlow::class
    )

    private val hiddenDestinations: Set<KClass<*>> = emptySet()

    override val launcher: DestinationHandler = destinationLauncher

    override val priority: Int = ResourceIds.mainContainer

    override val badges: Map<KClass<*>, Int> = emptyMap()
}
