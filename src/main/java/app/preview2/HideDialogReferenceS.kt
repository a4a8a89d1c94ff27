/*
 * Wraps a DialogState as a no-argument function; calling it runs hideDialog on that state.
 */
package app.preview2

import app.ui.button.DialogState

class HideDialogReferenceS(val receiver: DialogState) : () -> Unit {
    fun hideDialogAction() {
        receiver.hideDialog()
    }

    override operator fun invoke() {
        hideDialogAction()
    }
}
