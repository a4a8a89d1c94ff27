package follow2

import app.base.Launcher
import app.model.MessageState
import app.model.ViewSource
import kotlinx.coroutines.flow.Flow

interface UnfollowContract : Launcher<UnfollowContract.UnfollowInputParams, UnfollowContract.UnfollowOutcome> {

    /**
     * Flat form: unfollowSucceeded tells success from failure, and displayResult is present either
     * way.
     */
    data class UnfollowResult(
        val unfollowSucceeded: Boolean,
        val auxData: Map<String, Any>,
        val displayResult: MessageState
    )

    /**
     * Sealed, so an exhaustive when must handle all three cases.
     */
    sealed class UnfollowOutcome {
        data class UnfollowSuccess(
            val displayResult: MessageState,
            val auxData: Map<String, Any>
        ) : UnfollowOutcome()

        data class UnfollowFailure(val displayResult: MessageState) : UnfollowOutcome()
        /**
         * Unlike UnfollowSuccess and UnfollowFailure, holds no displayResult.
         */
        data class ShowConfirmationScreen(val result: Flow<UnfollowResult>) : UnfollowOutcome()
    }

    /**
     * Parameters for unfollowing a document.
     *
     * @param documentId [Int] ID of the document to unfollow.
     * @param [source] [ViewSource] from which this event occurred.
     * @param [isConfirmable] [Boolean] whether the event should be confirmed by user
     */
    data class UnfollowInputParams(
        val documentId: Int,
        val source: ViewSource,
        val isConfirmable: Boolean = true
    )
}
