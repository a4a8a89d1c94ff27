/*
 * Builds a snackbar message from the dropdown item's title and shows it through the given
 * ThemeState. show suspends, so it must be called from a coroutine.
 */
package app.preview2

import app.ui.button.DropdownItem
import component.compose.SnackbarProperties
import component.compose.showSnackbar
import state.ThemeState

class SelectedItemNotifier(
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
