package inputs

import app.base.Launcher

/**
 * Saves the document, or records the refusal, when the reader's save reminder dialog is answered.
 */
interface InteractSaveReminderDialogCase : Launcher<InteractSaveReminderDialogCase.Input, Unit> {
    open class Input(val docId: Int, val isSaved: Boolean)

    /** The dialog's answer: the document and whether it is to be saved. */
    class Request(documentId: Int, saved: Boolean) : Input(documentId, saved)
}
