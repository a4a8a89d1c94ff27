/*
 * Describes the reading tab graph: three destinations on the reading tab container, handled by the
 * LegacyMainMenuLauncher.
 */
package app.navigation.destinations

import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import com.solvirel.navigationia.transformer.IntentNavDestination
import handlers.DestinationHandler
import kotlin.reflect.KClass

class ReadingTabRules(
    legacyMainMenuLauncher: LegacyMainMenuLauncher
) : NavigationGraph {

    override val requestCode: Int get() = ResourceIds.readingTabContainer

    override val extras: Map<KClass<*>,Int> = mapOf(
    )

    /**
     * MainMenuRules also lists all three classes, but under the main menu container id.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.BookPage::class,
        IntentNavDestination.SavedTab::class,
        IntentNavDestination.TopChartsTab::class
    )

    override val launcher: DestinationHandler = legacyMainMenuLauncher

    private val excludedDestinations: Set<KClass<*>> = setOf(

    )

}
