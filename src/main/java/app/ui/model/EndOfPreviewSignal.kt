/*
 * Sealed set of four singleton outcomes of an End of Preview flow.
 */
package app.ui.model

sealed class EndOfPreviewSignal {
    object Dismissed : EndOfPreviewSignal()

    object Retried : EndOfPreviewSignal()

    object Cancelled : EndOfPreviewSignal()

    object Completed : EndOfPreviewSignal()
}
