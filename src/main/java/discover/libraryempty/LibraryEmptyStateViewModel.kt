/*
 * Turns a library filter chosen in the empty state into a home-tab search filter and emits a share
 * request tagged with the LIBRARY_EMPTY_STATE referrer through the injected ShareEvents. Injection
 * runs in init, so the field is set before applyFilter can be called.
 */
package discover.libraryempty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.library.filter.LibraryFilter
import app.model.Referrer
import app.model.TabDestination
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.ShareEvents

class LibraryEmptyStateViewModel() : ViewModel() {

    @Inject
    lateinit var caseToNavigateToHome: ShareEvents

    init {
        ServiceLocator.get().injectLibraryEmptyStateViewModel(this)
    }

    /**
     * DOWNLOADED, and any other value not listed, maps to null; e.g.
     * applyFilter(LibraryFilter.DOWNLOADED) sends an event with a null search filter.
     */
    private fun mapFilterToContentType(filter: LibraryFilter): TabDestination.HomeTab.SearchFilter? {
        return when (filter) {
            LibraryFilter.ALL_CONTENT_TYPES -> TabDestination.HomeTab.SearchFilter.EVERYTHING
            LibraryFilter.BOOKS -> TabDestination.HomeTab.SearchFilter.BOOKS
            LibraryFilter.AUDIOBOOKS -> TabDestination.HomeTab.SearchFilter.AUDIOBOOKS
            LibraryFilter.DOCUMENTS -> TabDestination.HomeTab.SearchFilter.DOCUMENTS
            LibraryFilter.PODCASTS -> TabDestination.HomeTab.SearchFilter.PODCASTS
            else -> null
        }
    }

    fun applyFilter(filter: LibraryFilter) {
        // The emission runs in viewModelScope, so it is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            val event = ShareEvents.ShareRequest.ShareWithReferrer(mapFilterToContentType(filter), Referrer.LIBRARY_EMPTY_STATE)

            caseToNavigateToHome.launch(event)
        }
    }

}
