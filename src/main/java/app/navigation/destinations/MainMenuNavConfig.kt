/*
 * Declares a navigation graph that routes the profile, contributor-list and quick-view drawer
 * destinations to the injected LegacyMainMenuLauncher. Its empty collections come from
 * java.util.Collections.
 */
package app.navigation.destinations

import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import com.solvirel.navigationia.transformer.IntentNavDestination
import java.util.Collections
import kotlin.reflect.KClass

class MainMenuNavConfig(
    legacyMainMenuLauncher: LegacyMainMenuLauncher,
) : NavigationGraph {
    /**
     * These five are the first five entries of ProfileNavConfig's set. Unlike that graph, this one
     * does not claim ReportIssue.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.UserProfile::class,
        IntentNavDestination.ShowContributorListDrawer::class,
        IntentNavDestination.HideContributorListDrawer::class,
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class,
    )
    private val hiddenDestinations: Set<KClass<*>> = Collections.emptySet()
    /**
     * LegacyMainMenuLauncher is assigned straight to a DestinationHandler field, so it must
     * implement that type.
     */
    override val launcher: DestinationHandler = legacyMainMenuLauncher
    override val priority: Int = ResourceIds.mainContainer
    override val badges: Map<KClass<*>, Int> = Collections.emptyMap()
}
