/*
 * Reusable click callback object: every invoke launches a coroutine on the captured scope that
 * dismisses the captured dialog state.
 */
package app.preview2

import component.compose.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SheetDismissLaunchAction(
    private val scope: CoroutineScope,
    private val dialogState: DialogState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            dialogState.dismiss()
        }
    }
}
