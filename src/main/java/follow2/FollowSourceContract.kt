/*
 * Defines a launcher contract whose input picks a document either by explicit id or as the current
 * one, and whose outcome is only Success or Failure, with no message.
 */
package follow2

import app.base.Launcher
import app.model.ViewSource

interface FollowSourceContract: Launcher<FollowSourceContract.FollowSource, FollowSourceContract.FollowOutcome> {

    /**
     * The document to follow and the [ViewSource] from which this event occurred.
     */
    sealed class FollowSource {
        /**
         * Declared abstract so each variant must supply its own source.
         */
        abstract val source: ViewSource
        data class ForDocId(val id: Int, override val source: ViewSource) : FollowSource()
        data class ForCurrentDocument(override val source: ViewSource) : FollowSource()
    }

    sealed class FollowOutcome {
        data object Success : FollowOutcome()
        data object Failure : FollowOutcome()
    }
}
