package app.reader.events

import app.base.Launcher

/**
 * Shows the dialog that offers to restart an audio preview.
 */
interface PlayerController : Launcher<PlayerController.ShowRestartPreviewDialogParams, Unit> {

    data class ShowRestartPreviewDialogParams(val docId: Int)
}
