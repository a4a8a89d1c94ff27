package app.ui.bookmarks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A dialog that allows the user to input text.
 *
 * @param title the title of the dialog
 * @param defaultText the default text to be displayed in the text input
 * @param positiveText the text to be displayed in the positive button
 * @param negativeText the text to be displayed in the negative button
 * @param onPositiveClick the callback to be called when the positive button is clicked, with the
 *   text in the text input as parameter
 * @param onNegativeClick the callback to be called when the negative button is clicked
 * @param onDismissRequest the callback to be called when the dialog is dismissed
 * @param modifier the modifier to be applied to the dialog
 */
@Composable
internal fun DialogWithTextInput(
    title: String,
    defaultText: String,
    positiveText: String,
    negativeText: String,
    onPositiveClick: (String) -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so defaultText is read only on first composition; a later defaultText
    // does not reset text the user has typed.
    var inputText by remember { mutableStateOf(defaultText) }

    // A tap outside or the back press calls onDismissRequest, not onNegativeClick. The dialog does
    // not hide itself, so the caller must stop composing it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        buttons = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                // The Row sits at the trailing edge with the negative button first and the
                // positive button last.
                Row {
                    TextButton(onClick = { onNegativeClick() }) { Text(negativeText) }
                    // Hands over the text exactly as typed, including an empty or blank string.
                    TextButton(onClick = { onPositiveClick(inputText) }) {
                        Text(positiveText)
                    }
                }
            }
        },
        modifier = modifier,
        title = { Text(title) },
        text = {
            TextField(
                value = inputText,
                onValueChange = { inputText = it },
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
            )
        },
    )
}
