package app.discovery.events

import app.base.Launcher
import app.model.FeedSection
import app.model.ModuleType

/**
 * Launch contract for a document. Input is DocViewInfo; ResultState reports Idle or Failed.
 */
interface DocEvents : Launcher<DocEvents.DocViewInfo, DocEvents.ResultState> {

    /**
     * pageViewId and analyticsId may be null.
     */
    data class DocViewInfo(
        val docId: Int,
        val source: FeedSection,
        val moduleType: ModuleType,
        val canSubmitFeedback: Boolean,
        val pageViewId: String?,
        val analyticsId: String?
    )

    sealed class ResultState {
        object Idle : ResultState()
        object Failed : ResultState()
    }
}
