package app.feedback.state

import app.base.Launcher

sealed interface Command : Launcher {
    /**
     * Only Success and Failure exist, so when checks stay exhaustive.
     */
    sealed class Outcome {
        object Success : Outcome()
        object Failure : Outcome()
    }
}
