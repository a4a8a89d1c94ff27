/*
 * Declares the opinion launcher. A request holds feedback and its review screen and targets either
 * the current document or one given by id. The outcome is either empty or wraps a flow.
 */
package app.document.state

import app.base.Launcher
import app.model.Feedback
import app.model.ReviewFlowScreen
import kotlinx.coroutines.flow.Flow

interface OpinionNavigation : Launcher<OpinionNavigation.OpinionLaunch, OpinionNavigation.OpinionOutcome> {

    sealed class OpinionLaunch {
        abstract val opinion: Feedback
        abstract val sourcePage: ReviewFlowScreen

        data class ForCurrentOpinion(
            override val opinion: Feedback,
            override val sourcePage: ReviewFlowScreen,
        ) : OpinionLaunch()

        data class OpinionForDocument(
            val docId: Int,
            override val opinion: Feedback,
            override val sourcePage: ReviewFlowScreen,
        ) : OpinionLaunch()
    }

    sealed class OpinionOutcome {
        object OpinionEmpty : OpinionOutcome()
        /**
         * The Flow is star-projected, so this type tells callers nothing about its element type.
         */
        data class Success(val result: Flow<*>) : OpinionOutcome()
    }
}
