/*
 * Shows a "Selected: " snackbar that names the dropdown item's title, with the ThemeState as host.
 * Because show suspends, it needs a coroutine.
 */
package app.preview2

import app.ui.button.DropdownItem
import component.compose.SnackbarProperties
import component.compose.showSnackbar
import state.ThemeState

class SelectedItemSender(
    private val state: ThemeState,
    private val item: DropdownItem
) {

    suspend fun show() {

        val properties = SnackbarProperties("Selected: ${item.title}")

        showSnackbar(
            hostState = state,
            properties = properties
        )
    }
}
