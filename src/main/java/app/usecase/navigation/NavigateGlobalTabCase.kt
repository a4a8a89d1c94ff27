/*
 * execute takes the tab from the input and rejects it when the repository's brand requires a flag
 * the tab lacks. It then optionally logs an analytics event and maps the tab to a
 * NavigationDestinations value. After that it asks the navigator to go there, and stores the tab
 * as theme config only when navigation succeeds. A DataException ends the call without rethrowing.
 * The fallback result is Unit.
 */
package app.usecase.navigation

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.Brand
import app.model.JalmeZa
import app.model.TabDestination
import app.reader.errors.DataException
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import navigation2.NavigationEvents

// Routes a global navigation tab selection to its screen, after checking the tab fits the app's brand.
class NavigateGlobalTabCase(private val navigator: NavigationController,
                            private val analytics: AnalyticsTracker,
                            private val dataGateway: AppRepository,
                            logger: Logger2): BaseUseCase<NavigationEvents.NavigationInput, Unit>(logger), NavigationEvents {
    private val tag = "CaseToNavigateGlobalTab"
    override val name = tag

    override suspend fun execute(input: NavigationEvents.NavigationInput) { try { val tab = input.tab
        logger.debug(tag, "Navigating global tab $tab")

        // Only DOCUMENTS and PREMIUM restrict tabs, by showInMenu and showInNavigation
        // respectively. Any other brand lets every tab through.
        when (dataGateway.getNavigationTarget()) {
            Brand.DOCUMENTS -> {
                if (!tab.showInMenu) { logger.log(tag, "Invalid navigation to brightleaf branded global nav tab",); return } }

            Brand.PREMIUM -> {
                if (!tab.showInNavigation) { logger.log(tag, "Invalid navigation to ugc branded global nav tab.",); return } }

            else -> { } }

        // The event is logged before navigation is attempted, so it is recorded even when
        // navigateTo later returns false.
        if (input.triggerAnalytic) analytics.logEvent(tab.selectedTabKey)

        // HomeTab is matched by type and passed into Home. The other tabs are matched as single
        // values.
        val destination = when (tab) {
            is TabDestination.HomeTab -> NavigationDestinations.Home(tab, input.bundleArguments)
            TabDestination.TopChartsTab -> NavigationDestinations.TopCharts(input.bundleArguments)
            TabDestination.BrowseTab -> {
                // Browse opens Discover only once the ConversationalRecs document is completed.
                // Otherwise it opens SearchOld.
                if (dataGateway.isDocumentCompleted(JalmeZa.ConversationalRecs)) NavigationDestinations.Discover(input.bundleArguments)
                else NavigationDestinations.SearchOld(input.bundleArguments) }

            TabDestination.LibraryTab -> NavigationDestinations.Saved(input.bundleArguments)
            TabDestination.AccountTab -> NavigationDestinations.TopLevelSettings(input.bundleArguments)
            TabDestination.AiAssistantTab -> NavigationDestinations.AiAssistant }

        val navigated = navigator.navigateTo(destination)
        // On failure the theme config keeps its previous tab.
        if (navigated) dataGateway.setThemeConfig(tab)
        else logger.log(tag, "Global navigation failed ", ) }
        catch (e: DataException) { val shouldLogError = e.failureInformation?.unableToReachServer != true
            if (shouldLogError) logger.error(tag, message = "Data layer issue attempting to global navigate.", exception = e) } }

    override val fallback get() = Unit }
