/*
 * Opens a titled sheet on the given DialogState and fills it with three kinds of content: header
 * items, a scrolling list of rows, and a footer with two buttons. Every row and both footer
 * buttons close the same sheet. Click callbacks are plain lambdas, so each one starts a coroutine
 * on the passed scope and calls dismiss from there.
 */
package app.preview2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import app.theme2.appSpacing as spacing
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import component.compose.DialogState
import component.compose.OutlineButton
import component.compose.FilledButton
import component.compose.listitem.BasicListItemContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a titled sheet with a list of 100 items and Select / Cancel buttons,
 * each of which dismisses the sheet.
 */
suspend fun actionListSheetCoroutine(scope: CoroutineScope, singletonKtDialog: DialogState) {
    // The third positional argument lists the header content: a filter chip and a
    // SheetDismissButtonContent built from the same scope and dialog, so that button closes this
    // sheet too.
    singletonKtDialog.show("Action List Titled",
        "Titled & Actionable sheet",
        arrayListOf(
            { ComposeComponentsLambdas.filterAppliedChip() },
            SheetDismissButtonContent(scope, singletonKtDialog)
        )
    ,
        content = {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(top = spacing.padding, bottom = spacing.bottomPadding,
                    start = spacing.padding, end = spacing.padding)
            ) {
                // Indices run from 0 to 99, so the row titles read "Item 0" to "Item 99". Tapping
                // a row closes the sheet but does not report which row was picked.
                items(100) { index ->
                    BasicListItemContent(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Item $index",
                        onClick = {
                            scope.launch {
                                singletonKtDialog.dismiss()
                            }
                        }
                    )
                }
            }
        }
    ) {
        FilledButton(
            Modifier.fillMaxWidth(),
            properties = ButtonProperties(text = "Select", buttonType = ButtonType.FilledLarge)
        ) {
            // The dismissal runs in a new coroutine on the caller's scope, because this click
            // handler is not a suspend context.
            scope.launch {
                singletonKtDialog.dismiss()
            }
        }
        // Cancel behaves exactly like Select: both only dismiss the sheet, and neither passes on a
        // result.
        OutlineButton(
            Modifier.fillMaxWidth(),
            properties = ButtonProperties(text = "Cancel", buttonType = ButtonType.FilledLarge)
        ) {
            scope.launch {
                singletonKtDialog.dismiss()
            }
        }
    }
}
