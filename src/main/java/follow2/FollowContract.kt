package follow2

import app.base.Launcher
import app.model.MessageState
import app.model.ViewSource

interface FollowContract : Launcher<FollowContract.FollowInputParams, FollowContract.FollowResult> {

    /**
     * Crosslink and CrosslinkFailed carry no message; only FollowSuccess and FollowFailure hold a
     * displayResult.
     */
    sealed class FollowResult {
        data object Crosslink : FollowResult()
        data object CrosslinkFailed : FollowResult()
        /**
         * auxData values are typed Any, so readers must cast each entry.
         */
        data class FollowSuccess(
            val displayResult: MessageState,
            val auxData: Map<String, Any>
        ) : FollowResult()
        data class FollowFailure(val displayResult: MessageState) : FollowResult()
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
