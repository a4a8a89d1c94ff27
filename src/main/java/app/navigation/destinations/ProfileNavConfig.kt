/*
 * Declares the widest navigation graph here, routed to the injected ProfileNavHandler under the
 * profile container id. Besides its destinations, it maps two tooltip destinations to the tooltip
 * container as badges.
 */
package app.navigation.destinations

import app.injection.application.ProfileNavHandler
import app.navigation.launcher.DestinationHandler
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

class ProfileNavConfig(
    destinationLauncher: ProfileNavHandler
) : NavigationGraph {
    private val hiddenDestinations: Set<KClass<*>> = emptySet()
    /**
     * Twelve destinations. They cover the five main-menu ones, then ReportIssue, BookPage,
     * AudioPlayer3 and four audio menus.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.UserProfile::class,
        IntentNavDestination.ShowContributorListDrawer::class,
        IntentNavDestination.HideContributorListDrawer::class,
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class,
        IntentNavDestination.ReportIssue::class,
        IntentNavDestination.BookPage::class,
        IntentNavDestination.AudioPlayer3::class,
        IntentNavDestination.AudioOptionsMenu::class,
        IntentNavDestination.AudioPlaybackSpeedMenu::class,
        IntentNavDestination.AudioSleepTimerMenu::class,
        IntentNavDestination.AudioSkipIntervalMenu::class
    )

    override val launcher: DestinationHandler = destinationLauncher

    override val priority: Int = ResourceIds.profileContainer

    /**
     * The badge keys are tooltip destinations that are not in the destinations set. The HashMap is
     * exposed only through the read-only Map type. TooltipNavConfig maps these same two keys to
     * the same container.
     */
    override val badges: Map<KClass<*>, Int> = hashMapOf(
        IntentNavDestination.ShowEvreLiaTooltip::class to ResourceIds.tooltipContainer,
        IntentNavDestination.ShowPodcastFollowTooltip::class to ResourceIds.tooltipContainer,
    )
}
