package state

import app.base.Launcher

interface ReviewState : Launcher {
    /**
     * Dismissing the review prompt is the only action defined here.
     */
    sealed class ReviewAction {
        object ReviewDismissed : ReviewAction()
    }
}
