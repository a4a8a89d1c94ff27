/*
 * Same dismiss button as the plain-lambda variant, but returned as a composable with a
 * ComponentScope receiver so it can sit in the top-bar list of a sheet, and showing the
 * closeIconButton content.
 */
package app.preview2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.appSpacing as spacing
import component.compose.ComponentScope
import component.compose.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun SheetDismissButtonContent(
    scope: CoroutineScope,
    dialogState: DialogState,
): @Composable ComponentScope.() -> Unit = {
    IconButton(
        onClick = {
            scope.launch {
                // Each click launches a new coroutine, so repeated taps can call dismiss more than
                // once.
                dialogState.dismiss()
            }
        },
        modifier = Modifier.padding(bottom = spacing.default),
        content = ComposeComponentsLambdas.closeIconButton,
    )
}
