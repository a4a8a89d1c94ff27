/*
 * Builds a composable icon button that dismisses the given dialog state when tapped, padded at the
 * bottom by the default spacing and showing the secondaryTopAppBarActions content as its icon.
 */
package app.preview2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.appSpacing as spacing
import component.compose.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun SecondSheetDismissButtonContent(
    scope: CoroutineScope,
    dialogState: DialogState,
): @Composable () -> Unit = {
    IconButton(
        onClick = {
            scope.launch {
                // Runs in a coroutine launched on the caller's scope, so the click handler returns
                // at once and dismissal finishes asynchronously.
                dialogState.dismiss()
            }
        },
        modifier = Modifier.padding(bottom = spacing.default),
        content = ComposeComponentsLambdas.secondaryTopAppBarActions,
    )
}
