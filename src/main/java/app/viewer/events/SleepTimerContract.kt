package app.viewer.events

import app.base.Launcher
import app.model.SleepTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import player.actions.SleepTimerEvent
import player.actions.SleepTimerViewState

/**
 * Contract for listing the sleep timers and the selected one.
 */
interface SleepTimerContract : Launcher<Unit, SleepTimerContract.SleepTimerOutput> {
    /**
     * The timers on offer, and the selection given as an Int position.
     */
    data class SleepTimerOutput(
        val sleepTimers: List<SleepTimer>,
        val selectedTimerIndex: Int
    )

    /**
     * The sleep timer screen's state holder: it reduces its state and handles the screen's events.
     */
    interface ViewStateHolder {
        fun reduce(reducer: SleepTimerViewState.() -> SleepTimerViewState)
        fun CoroutineScope.createState(): StateFlow<SleepTimerViewState>
        fun onEvent(event: SleepTimerEvent)
    }
}
