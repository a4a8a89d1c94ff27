/*
 * Lets UI code open a content preview. The view model fills its event field through the service
 * locator at construction, then packs the call's arguments into a DocEvents.DocViewInfo and
 * launches it.
 */
package quickview

import app.di3.ServiceLocator
import app.discovery.events.DocEvents
import app.model.FeedSection
import app.model.ModuleType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NavigateToContentPreviewViewModel : ViewModel() {
    init {
        ServiceLocator
            .get()
            .inject(this)
    }

    /**
     * Set by the injection in init; reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var caseToNavigateToContentPreview: DocEvents

    fun navigateToContentPreview(
        docId: Int,
        source: FeedSection,
        moduleType: ModuleType,
        canSubmitFeedback: Boolean,
        pageViewId: String?,
        analyticsId: String?,
    ) {
        // Runs in viewModelScope, so the coroutine is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            caseToNavigateToContentPreview.launch(
                DocEvents.DocViewInfo(
                    docId = docId,
                    source = source,
                    moduleType = moduleType,
                    canSubmitFeedback = canSubmitFeedback,
                    pageViewId = pageViewId,
                    analyticsId = analyticsId,
                ),
            )
        }
    }
}
