/*
 * Shows a snackbar reading "Selected: " and then the dropdown item's title, with the given
 * ThemeState as host. show must run inside a coroutine.
 */
package app.preview2

import app.ui.button.DropdownItem
import component.compose.SnackbarProperties
import component.compose.showSnackbar
import state.ThemeState

class SelectedItemBroadcaster(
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
