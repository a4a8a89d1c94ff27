/*
 * Types a Launcher with bulk-unfollow parameters, a list of document ids plus a
 * confirmation-dialog flag, and three possible side effects.
 */
package app.unfollow

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

interface UnfollowContract : Launcher<UnfollowContract.BulkUnfollowParams, UnfollowContract.UnfollowSideEffect> {

    data class BulkUnfollowParams(
        val unfollowDocIds: List<Int>,
        val shouldShowUnfollowConfirmationDialog: Boolean
    )

    sealed class UnfollowSideEffect {
        /**
         * Carries a Flow rather than a plain Boolean, so the overall success result can arrive
         * after this effect is emitted.
         */
        data class ShowConfirmationScreen(val areAllSuccessfullyUnfollowed: Flow<Boolean>) : UnfollowSideEffect()
        object NavigateBack : UnfollowSideEffect()
        object Dismiss : UnfollowSideEffect()
    }
}
