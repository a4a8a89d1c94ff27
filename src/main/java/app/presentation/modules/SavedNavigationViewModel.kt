/*
 * Sends the user from a saved-library tab to that tab's destination and reports which saved tab
 * was selected. Both public methods read tab, which must be set first. If it is unset, reading it
 * throws UninitializedPropertyAccessException inside the launched coroutine. Navigation and the
 * referrer use case each run in viewModelScope.
 */
package app.presentation.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.model.LibraryTab
import app.model.Referrer
import com.solvirel.domain.entities.NavigationDestinations
import app.discovery.events.NavigationHandler
import app.discovery.events.RemoteNavigation
import inputs.DocumentReferrerUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

class SavedNavigationViewModel : ViewModel() {
    lateinit var tab: LibraryTab

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler
    @Inject
    lateinit var caseToNavigateRemoteDestination: RemoteNavigation
    @Inject
    lateinit var caseToDismissCrosslinkBanner: DocumentReferrerUseCase

    init {
        ServiceLocator.get().inject(this)
    }

    fun navigateToTabPage() {
        viewModelScope.launch {
            // TITLES and NOTEBOOK go to the matching Saved destination with their own referrer,
            // COLLECTIONS opens a web page, and any other tab does nothing.
            when (tab) {
                LibraryTab.TITLES -> {
                    caseToNavigateRemoteDestination.launch(
                        RemoteNavigation.RemoteNavigationInput(remoteDestination = NavigationDestinations.Saved(libraryTab = LibraryTab.TITLES), referrer = Referrer.SAVED_TITLES_TAB)
                    )
                }
                LibraryTab.COLLECTIONS -> {
                    val deferred = caseToNavigateSimpleDestination.launch(
                        NavigationDestinations.WebPage(
                            url = "https://support.example/hc/articles/18204253589396",
                        )
                    )
                    // Awaiting keeps the coroutine running until the web navigation's result is
                    // ready.
                    deferred.await()
                }
                LibraryTab.NOTEBOOK -> {
                    caseToNavigateRemoteDestination.launch(
                        RemoteNavigation.RemoteNavigationInput(remoteDestination = NavigationDestinations.Saved(libraryTab = LibraryTab.NOTEBOOK), referrer = Referrer.SAVED_NOTEBOOK_TAB)
                    )
                }
                else -> {}
            }
        }
    }

    fun selectSavedTab(){
        viewModelScope.launch {
            // COLLECTIONS maps to SAVED_LIST_TAB. Every tab other than COLLECTIONS and NOTEBOOK
            // falls back to SAVED_TITLES_TAB.
            val referrer = when (tab) {
                LibraryTab.COLLECTIONS -> Referrer.SAVED_LIST_TAB
                LibraryTab.NOTEBOOK -> Referrer.SAVED_NOTEBOOK_TAB
                else -> Referrer.SAVED_TITLES_TAB
            }
            caseToDismissCrosslinkBanner.execute(DocumentReferrerUseCase.ReferrerInput(referrer = referrer))
        }
    }
}
