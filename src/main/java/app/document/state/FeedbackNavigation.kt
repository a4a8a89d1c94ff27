/*
 * Defines the feedback launcher contract: one input record with the document id, chosen menu
 * action, page-view and analytics ids and source carousel, plus a two-state outcome.
 */
package app.document.state

import app.base.Launcher
import app.model.BookMenuAction
import app.model.CarouselType

interface FeedbackNavigation : Launcher<FeedbackNavigation.FeedbackInput, FeedbackNavigation.FeedbackOutcome> {

    data class FeedbackInput(
        val documentId: Int,
        val feedback: BookMenuAction,
        val pageViewId: String,
        val analyticsId: String,
        val from: CarouselType,
    )

    sealed class FeedbackOutcome {
        object FeedbackDone : FeedbackOutcome()
        object FeedbackIdle : FeedbackOutcome()
    }
}
