/*
 * Declares the source-page launcher. A request names a review screen for the current document or
 * for one given by id, and the answer is empty, error or a star-projected flow of the entity.
 */
package app.document.state

import app.base.Launcher
import app.model.ReviewFlowScreen
import kotlinx.coroutines.flow.Flow

interface SourcePageNavigation : Launcher<SourcePageNavigation.SourcePageLaunch, SourcePageNavigation.SourcePageOutcome> {
    sealed class SourcePageLaunch {
        abstract val sourcePage: ReviewFlowScreen

        data class ForCurrentDocument(
            override val sourcePage: ReviewFlowScreen,
        ) : SourcePageLaunch()

        /**
         * docId picks the target document, which ForCurrentDocument leaves out.
         */
        data class ForDocument(
            val docId: Int,
            override val sourcePage: ReviewFlowScreen,
        ) : SourcePageLaunch()
    }

    sealed class SourcePageOutcome {
        object Empty : SourcePageOutcome()
        object Error : SourcePageOutcome()
        data class Success(val entity: Flow<*>) : SourcePageOutcome()
    }
}
