/*
 * Shows a sheet with two strings and the shared fabContent composable as its body.
 */
package app.preview2

import component.compose.DialogState

internal suspend fun ShowSimpleTitledSheetCoroutine(dialogState: DialogState) {
    dialogState.show("Simple Titled", "Titled sheet", content = ComposeComponentsLambdas.fabContent,)
}
