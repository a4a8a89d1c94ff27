package app.offline.download

import app.base.Launcher

interface ConfirmationStatus : Launcher {
    /**
     * Every request sets requiresConfirmation, whether or not it names a document.
     */
    sealed class ConfirmationBase {
        abstract val requiresConfirmation: Boolean

        data class CurrentDoc(
            override val requiresConfirmation: Boolean
        ) : ConfirmationBase()

        data class ForDoc(
            val docId: Int,
            override val requiresConfirmation: Boolean
        ) : ConfirmationBase()
    }

    sealed class ConfirmationResult {
        /**
         * A request that still needs the user's confirmation ends here, not in Success.
         */
        data object AwaitingConfirmation : ConfirmationResult()

        data object CrosslinkDocument : ConfirmationResult()

        data object DataError : ConfirmationResult()

        data object Success : ConfirmationResult()
    }
}
