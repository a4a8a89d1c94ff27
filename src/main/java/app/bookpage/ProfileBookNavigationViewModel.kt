/*
 * Opens a user's quick view with a summary outcome for the given document, tagged with the
 * BOOK_PAGE_SUMMARY referrer. The navigator is injected by the service locator in init.
 */
package app.bookpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.model.Referrer
import app.navigation2.QuickViewSource
import kotlinx.coroutines.launch

class ProfileBookNavigationViewModel : ViewModel() {
    init {
        ServiceLocator.get().inject(this)
    }

    //CaseToNavigateUserProfile
    internal lateinit var caseToNavigateUserProfile: QuickViewSource

    fun openBookPageSummary(userId: Int, docId: Int) {
        viewModelScope.launch {
            // Because it runs in viewModelScope, the load is cancelled if the ViewModel is
            // cleared, and its awaited result is ignored.
            caseToNavigateUserProfile.load(userId, QuickViewSource.QuickViewOutcome.Summary(docId, Referrer.BOOK_PAGE_SUMMARY)).await()
        }
    }
}
