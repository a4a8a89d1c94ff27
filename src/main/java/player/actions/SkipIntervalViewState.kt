/*
 * Skip-interval choices in seconds; both indices point into that list, with -1 meaning none.
 */
package player.actions

import app.viewmodel.UiState

data class SkipIntervalViewState(
    val skipIntervalOptionsSeconds: List<Int> = emptyList(),
    val selectedOptionIndex: Int = -1,
    val defaultOptionIndex: Int = -1
) : UiState
