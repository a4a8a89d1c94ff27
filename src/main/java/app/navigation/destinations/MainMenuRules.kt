/*
 * Describes the main menu navigation graph. It pairs the main menu container id with a large
 * destination set, a separate map that sends tooltip destinations to the tooltip container, and
 * the shared LegacyMainMenuLauncher as the handler.
 */
package app.navigation.destinations

import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import com.solvirel.navigationia.transformer.IntentNavDestination
import handlers.DestinationHandler
import kotlin.reflect.KClass

class MainMenuRules(
    legacyMainMenuLauncher: LegacyMainMenuLauncher
) : NavigationGraph {

    /**
     * As a getter, this re-reads ResourceIds.mainMenuContainer on every access rather than storing
     * it once at construction.
     */
    override val requestCode: Int get() = ResourceIds.mainMenuContainer

    /**
     * All four tooltip classes map to the same container id, and none of them is in destinations.
     * Because this is a map, a repeated key would keep only its last value.
     */
    override val extras: Map<KClass<*>,Int> = mapOf(
        IntentNavDestination.ShowEvreLiaTooltip::class to ResourceIds.tooltipContainer,
        IntentNavDestination.ShowPodcastFollowTooltip::class to ResourceIds.tooltipContainer,
        IntentNavDestination.AiAssistantTooltip::class to ResourceIds.tooltipContainer,
        IntentNavDestination.HideAiAssistantTooltip::class to ResourceIds.tooltipContainer
    )

    /**
     * Holds 39 classes, and several of them also appear in other graphs. BookPage, SavedTab and
     * TopChartsTab are also in ReadingTabRules; QuickViewDrawer, HideQuickViewDrawer and
     * ReportIssue are also in DrawerDestinationRules; and BookPage, AccountFlow,
     * HideQuickViewDrawer and ReportIssue are also in PageNavigationRules. A class added twice
     * collapses silently into one entry.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.SettingsDataViewer::class,
        IntentNavDestination.SettingsKnowledgeBase::class,
        IntentNavDestination.SettingsFAQSupport::class,
        IntentNavDestination.Account::class,
        IntentNavDestination.LogoutConfirmationDialog::class,
        IntentNavDestination.SettingsPrivacy::class,
        IntentNavDestination.SettingsLanguage::class,
        IntentNavDestination.SettingsAudiobookPreferences::class,
        IntentNavDestination.SettingsDownload::class,
        IntentNavDestination.SettingsNotificationsOreo::class,
        IntentNavDestination.SettingsNotificationsLollipop::class,
        IntentNavDestination.SettingsOSSLicenses::class,
        IntentNavDestination.UpdateAppDialog::class,
        IntentNavDestination.TopChartsTab::class,
        IntentNavDestination.SavedTab::class,
        IntentNavDestination.BookPage::class,
        IntentNavDestination.InterestPage::class,
        IntentNavDestination.UserProfile::class,
        IntentNavDestination.Collection::class,
        IntentNavDestination.Home::class,
        IntentNavDestination.SettingsTopLevel::class,
        IntentNavDestination.SearchTabOld::class,
        IntentNavDestination.Discover::class,
        IntentNavDestination.AiAssistant::class,
        IntentNavDestination.AccountFlow::class,
        IntentNavDestination.AccountFlowModal::class,
        IntentNavDestination.DeleteAccount::class,
        IntentNavDestination.AudioPlayer3::class,
        IntentNavDestination.AudioOptionsMenu::class,
        IntentNavDestination.AudioPlaybackSpeedMenu::class,
        IntentNavDestination.AudioSleepTimerMenu::class,
        IntentNavDestination.AudioSkipIntervalMenu::class,
        IntentNavDestination.DeepLink::class,
        IntentNavDestination.ShowManageSubscription::class,
        IntentNavDestination.HideManageSubscription::class,
        IntentNavDestination.FAQArticle::class,
        IntentNavDestination.QuickViewDrawer::class,
        IntentNavDestination.HideQuickViewDrawer::class,
        IntentNavDestination.ReportIssue::class
    )

    /**
     * This launcher object is also the handler in QuickViewRules and ReadingTabRules.
     */
    override val launcher: DestinationHandler = legacyMainMenuLauncher

    private val excludedDestinations: Set<KClass<*>> = setOf(
    )

}
