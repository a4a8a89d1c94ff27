/*
 * Passes a content section to an injected use case inside viewModelScope, so the call is cancelled
 * when the view model is cleared.
 */
package app.browse

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.AccountTabs
import app.model.ContentSection
import javax.inject.Inject
import kotlinx.coroutines.launch

class DocumentRestrictionViewModel : ViewModel() {

    init {
        // The lateinit fields declared below have no initializers, so values injected here are not
        // overwritten afterwards.
        ServiceLocator.get().inject(this)
    }

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var caseToNavigateDocumentRestrictionInformationDialog: AccountTabs

    fun showRestrictionInfo(source: ContentSection) {
        viewModelScope.launch {
            caseToNavigateDocumentRestrictionInformationDialog.launch(source)
        }
    }
}
