package app.preview2

import androidx.compose.runtime.Composable
import component.compose.listitem.BasicListItemContent

/**
 * Object containing the lambda for the body of the action titled sheet: a list of choices.
 */
object ActionsBottomSheetContentLambda {
    @Composable
    fun renderActionsBottomSheetBody() {
        listOf("First option", "Second option", "Third option").forEach { title ->
            BasicListItemContent(title = title, onClick = NoOpActionZ)
        }
    }
}
