/*
 * Declares a navigation graph that claims Collection and TopChartsTab and routes them to the
 * injected CollectionNavHandler, with no badges.
 */
package app.navigation.destinations

import android.content.res.Resources
import app.injection.application.CollectionNavHandler
import app.navigation.launcher.DestinationHandler
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

internal class CollectionNavConfig(
    destinationLauncher: CollectionNavHandler
) : NavigationGraph {
    /**
     * Starts at Resources.ID_NULL, unlike the ResourceIds containers the other graphs use. Only
     * this class can reassign it, and nothing here does.
     */
    override var priority: Int = Resources.ID_NULL
        private set
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.Collection::class,
        IntentNavDestination.TopChartsTab::class,
    )

    private val hiddenDestinations = emptySet<KClass<*>>()
    override val launcher: DestinationHandler = destinationLauncher
    override val badges: Map<KClass<*>, Int> = emptyMap()
}
