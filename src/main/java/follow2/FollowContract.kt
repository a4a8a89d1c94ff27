package follow2

import app.base.Launcher
import app.model.MessageState
import app.model.ViewSource

interface FollowContract : Launcher {

    /**
     * Crosslink and CrosslinkFailed carry no message; only Success and Failure hold a
     * displayResult.
     */
    sealed class FollowResult {
        data object Crosslink : FollowResult()
        data object CrosslinkFailed : FollowResult()
        /**
         * auxData values are typed Any, so readers must cast each entry.
         */
        data class Success(
            val displayResult: MessageState,
            val auxData: Map<String, Any>
        ) : FollowResult()
        data class Failure(val displayResult: MessageState) : FollowResult()
    }

    /**
     * Parameters for following a document.
     *
     * @param documentId [Int] ID of the document to follow.
     * @param [source] [ViewSource] from which this event occurred.
     */
    data class FollowInputParams(
        val documentId: Int,
        val source: ViewSource
    )
}
