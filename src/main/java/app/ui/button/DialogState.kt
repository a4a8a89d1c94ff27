package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import component.compose.DialogData

fun createDialogState(initialData: DialogData): DialogState = DialogStateImpl(initialData)

/**
 * remember keeps the first state, so later initialData values are ignored across recompositions.
 */
@Composable fun rememberDialogState(initialData: DialogData = DialogData()): DialogState = remember { createDialogState(initialData) }

/** A dialog opened with [DialogData]; hiding it asks its owner to dismiss it. */
interface DialogState {
    fun hideDialog()
}

private class DialogStateImpl(private val data: DialogData) : DialogState {
    override fun hideDialog() = data.onDismissRequest()
}
