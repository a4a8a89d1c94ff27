/*
 * Handles a share request by opening the home tab it describes, choosing between two navigators. A
 * filter tied to a brand other than the repository's current navigation target goes through the
 * crosslink handler; any other filter goes through the regular controller, which also stores the
 * tab as theme config on success. Successful navigation yields Finished, while refused navigation
 * or a DataException yields Started, which is also the fallback.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.model.Brand
import app.model.TabDestination.HomeTab
import app.model.TabDestination.HomeTab.SearchFilter
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations.Home
import logging.Logger2
import state.ShareEvents
import state.ShareEvents.ShareRequest
import state.ShareEvents.ShareResult
import state.ShareEvents.ShareResult.Finished
import state.ShareEvents.ShareResult.Started

class HomeNavigationCase(private val navigator: NavigationController, private val dataGateway: AppRepository,
                              private val crosslinkNavigator: NavigationHandler, logger: Logger2
): BaseUseCase<ShareRequest, ShareResult>(logger), ShareEvents{

    private val caseName: String = "CaseToNavigateToHome"

    private val result: Started = Started

    /**
     * Returns the brand a filter belongs to, or null for a null filter and for any unlisted one
     * such as EVERYTHING; null means the tab can open on either brand and never triggers
     * crosslinking.
     */
    private fun mapToAccountType(filter: HomeTab.SearchFilter?): Brand? =
            when(filter){
                SearchFilter.ORIGINALS,
                SearchFilter.UNLIMITED,
                SearchFilter.AUDIOBOOKS,
                SearchFilter.BOOKS, SearchFilter.MAGAZINES,
                SearchFilter.PODCASTS, SearchFilter.SHEET_MUSIC -> Brand.PREMIUM
                SearchFilter.DOCUMENTS -> Brand.DOCUMENTS
                else -> null
            }

    override suspend fun execute(shareRequest: ShareRequest): ShareResult = navigateHome(shareRequest)

    override val name: String
        get() = caseName

    suspend fun navigateHome(shareRequest: ShareRequest): ShareResult{
        try{
            val destination = HomeTab(shareRequest.request)
            // if tab is crosslinking, and crosslinking to a different brand, use a different (crosslinking) navigation method
            if(mapToAccountType(destination.tab) != null &&
                    dataGateway.getNavigationTarget() != mapToAccountType(destination.tab)){
                // The when has no else branch, so it must name every Brand value, and it flips the
                // current target to the other one. Example: target PREMIUM with filter DOCUMENTS
                // maps to DOCUMENTS, which differs, so the crosslink opens the DOCUMENTS home with
                // the EVERYTHING filter, dropping the requested filter and skipping the theme
                // update.
                return if (crosslinkNavigator.navigate(Home(HomeTab(HomeTab.SearchFilter.EVERYTHING)), when(dataGateway.getNavigationTarget()){
                    Brand.PREMIUM -> Brand.DOCUMENTS
                    Brand.DOCUMENTS -> Brand.PREMIUM
                },shareRequest.referrer)) {
                     Finished
                }else{
                    Started
                }
            }
            val home = Home(destination)
            return if(navigator.navigateTo(home)){
                // Theme config is written only after navigateTo reports success, so a refused
                // navigation leaves the stored tab unchanged.
                dataGateway.setThemeConfig(destination)
                 Finished
            }else{
                Started
            }
        }catch (e: DataException){
            return result
        }
    }

    override val fallback: Started
        get() = result

}
