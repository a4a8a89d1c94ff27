/*
 * UI state with one autoplay flag, which is off by default.
 */
package player.actions

import app.viewmodel.UiState

data class AutoplayViewState(
    val isAutoplayEnabled: Boolean = false
) : UiState {
    override fun toString(): String = "ViewState(isAutoplayEnabled=$isAutoplayEnabled)"
}
