package app.navigation.destinations

import app.epubreader.launch.DocumentCenterNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

/**
 * Claims only ReportIssue, through the injected DocumentCenterNavHandler.
 */
internal class DocumentCenterNavConfig(
    documentCenterLauncher: DocumentCenterNavHandler
) : NavigationGraph {

    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.ReportIssue::class
    )

    private val hiddenDestinations: Set<KClass<*>> = emptySet()

    override val launcher: DestinationHandler = documentCenterLauncher

    override val priority: Int = ResourceIds.mainContainer

    override val badges: Map<KClass<*>, Int> = emptyMap()
}
