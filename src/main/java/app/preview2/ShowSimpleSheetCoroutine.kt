/*
 * Shows a one-string sheet whose body is the shared listContent composable.
 */
package app.preview2

import component.compose.DialogState

internal suspend fun ShowSimpleSheetCoroutine(dialogState: DialogState) {
    dialogState.show("Simple", content = ComposeComponentsLambdas.listContent,)
}
