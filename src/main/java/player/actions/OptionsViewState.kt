/*
 * UI state that lists the menu rows, empty by default.
 */
package player.actions

import app.viewmodel.UiState

data class OptionsViewState(
    val options: List<DownloadItem> = listOf()
) : UiState {
    override fun toString(): String = "ViewState(options=$options)"
}
