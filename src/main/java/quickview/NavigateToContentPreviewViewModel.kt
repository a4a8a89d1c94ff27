package quickview

import app.di3.ServiceLocator
import navigation.CaseToNavigateToContentPreview
import app.model.FeedSection
import app.model.ModuleType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NavigateToContentPreviewViewModel : ViewModel() {
    /**
     * Injection runs on construction, so caseToNavigateToContentPreview is set before any call;
     * reading it uninjected would throw.
     */
    init {
        ServiceLocator
            .get()
            .inject(this)
    }

    lateinit var caseToNavigateToContentPreview: CaseToNavigateToContentPreview

    fun navigateToContentPreview(
        docId: Int,
        source: FeedSection,
        moduleType: ModuleType,
        canSubmitFeedback: Boolean,
        pageViewId: String?,
        analyticsId: String?,
    ) {
        // Launched in viewModelScope, so the navigation call is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            caseToNavigateToContentPreview.launch(
                CaseToNavigateToContentPreview.DocViewInfo(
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
