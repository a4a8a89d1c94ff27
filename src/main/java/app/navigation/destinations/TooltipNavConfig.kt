/*
 * Declares a navigation graph that claims ChatSupport and HideQuickViewDrawer through the injected
 * TooltipNavHandler under the main container id. It also maps tooltip destinations to the tooltip
 * container.
 */
package app.navigation.destinations

import app.injection.application.TooltipNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

internal class TooltipNavConfig(
    destinationLauncher: TooltipNavHandler
) : NavigationGraph {

    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.ChatSupport::class,
        IntentNavDestination.HideQuickViewDrawer::class
    )

    private val hiddenDestinations: Set<KClass<*>> = emptySet()

    override val launcher: DestinationHandler = destinationLauncher

    override val priority: Int = ResourceIds.mainContainer

    /**
     * This map holds ProfileNavConfig's two badge keys plus AiAssistantTooltip, all mapped to
     * tooltipContainer. None of these keys is in this graph's destinations.
     */
    override val badges: Map<KClass<*>, Int> = hashMapOf(
        IntentNavDestination.ShowEvreLiaTooltip::class to ResourceIds.tooltipContainer,
        IntentNavDestination.ShowPodcastFollowTooltip::class to ResourceIds.tooltipContainer,
        IntentNavDestination.AiAssistantTooltip::class to ResourceIds.tooltipContainer
    )
}
