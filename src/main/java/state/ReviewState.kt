/*
 * Declares a Launcher taking Unit and returning a StateFlow of ReviewAction values.
 */
package state

import app.base.Launcher

interface ReviewState : Launcher<Unit, kotlinx.coroutines.flow.StateFlow<ReviewState.ReviewAction>> {
    sealed class ReviewAction {
        object ReviewDismissed : ReviewAction()
    }
}
