/*
 * Defines the input and output types of a Launcher for a confirmation step. A request names either
 * the current document or a docId, and each call returns exactly one ConfirmationOutcome.
 */
package app.offline.download

import app.base.Launcher

interface ConfirmationStatus : Launcher<ConfirmationStatus.ConfirmationBase, ConfirmationStatus.ConfirmationOutcome> {
    sealed class ConfirmationBase {
        /**
         * Both request variants carry this flag, so callers can read it without checking which
         * variant they hold.
         */
        abstract val requiresConfirmation: Boolean

        data class CurrentDocConfirmation(
            override val requiresConfirmation: Boolean
        ) : ConfirmationBase()

        data class ForDocConfirmation(
            val docId: Int,
            override val requiresConfirmation: Boolean
        ) : ConfirmationBase()
    }

    sealed class ConfirmationOutcome {
        data object AwaitingConfirmation : ConfirmationOutcome()

        data object NavigatedToCrosslink : ConfirmationOutcome()

        data object DataErrorConfirmation : ConfirmationOutcome()

        data object ConfirmationSuccess : ConfirmationOutcome()
    }
}
