/*
 * Sleep-timer options plus the selected index, which defaults to 0.
 */
package player.actions

import app.viewmodel.UiState

data class SleepTimerViewState(
    val sleepTimers: List<SleepTimerOption> = emptyList(),
    val selectedIndex: Int = 0
) : UiState
