/*
 * Opens a sheet on the given dialog state with two text arguments, a top bar of two composables
 * and two full-width buttons, using secondaryTopAppBarNavigation as the body. The close icon in
 * the top bar and both buttons dismiss through the same scope and dialog state, so every action
 * the sheet offers closes it.
 */
package app.preview2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import component.compose.DialogState
import component.compose.OutlineButton
import component.compose.FilledButton
import kotlinx.coroutines.CoroutineScope

/**
 * The scope is used only by the dismiss handlers and not to show the sheet; this function suspends
 * for as long as show does.
 */
internal suspend fun ShowActionTitledSheetCoroutine(scope: CoroutineScope, dialogState: DialogState) {
    // Each button gets its own SheetDismissLaunchAction, so "Apply Filters" closes the sheet
    // exactly like "Close sheet" does.
    dialogState.show(
        "Action Titled",
        "Titled & Actionable sheet",
        listOf(
            { ComposeComponentsLambdas.secondaryTopAppBarContent() },
            SheetDismissButtonContent(scope, dialogState),
        ),
        buttons = {
            OutlineButton(
                properties = ButtonProperties(
                    "Apply Filters",
                    buttonType = ButtonType.OutlineLarge,
                ),
                onClick = SheetDismissLaunchAction(scope, dialogState),
                modifier = Modifier.fillMaxWidth(),
            )
            FilledButton(
                properties = ButtonProperties(
                    "Close sheet",
                    buttonType = ButtonType.FilledLarge,
                ),
                onClick = SheetDismissLaunchAction(scope, dialogState),
                modifier = Modifier.fillMaxWidth(),
            )
        },
        content = ComposeComponentsLambdas.secondaryTopAppBarNavigation,
    )
}
