package app.reader.events2

import app.base.Launcher
import app.model.BookCard
import kotlinx.coroutines.flow.Flow

/** The quickview card of one document, as a flow of states (QuickViewPresenter). */
interface MibeBex : Launcher<MibeBex.FeedbackInput, Flow<MibeBex.FeedbackState>> {
    data class FeedbackInput(
        val docId: Int,
        val canSubmitFeedback: Boolean,
        val pageViewId: String?,
        val analyticsId: String?,
    )

    sealed class FeedbackState {
        object Empty : FeedbackState()
        data class Success(val content: BookCard) : FeedbackState()
    }
}
