package app.annotation

import app.base.Launcher

interface ReaderState : Launcher {
    /**
     * Load result with no payload; both cases are singletons.
     */
    sealed class LoadState {
        data object Success : LoadState()
        data object Failure : LoadState()
    }

    sealed class ReaderStateBase {
        data object CurrentDocumentCurrentPage : ReaderStateBase()
    }
}
