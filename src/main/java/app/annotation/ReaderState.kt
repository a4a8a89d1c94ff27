/*
 * Declares a reader-state Launcher whose only request is the current page, answered by a load
 * success or failure.
 */
package app.annotation

import app.base.Launcher

interface ReaderState : Launcher<ReaderState.ReaderStateBase, ReaderState.LoadState> {
    sealed class LoadState {
        data object LoadSuccess : LoadState()
        data object LoadFailure : LoadState()
    }

    sealed class ReaderStateBase {
        data object CurrentPageState : ReaderStateBase()
    }
}
