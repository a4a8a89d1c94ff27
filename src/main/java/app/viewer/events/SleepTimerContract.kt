package app.viewer.events

import app.base.Launcher

/**
 * Contract for listing the sleep timers and the selected one.
 */
interface SleepTimerContract : Launcher {
    /**
     * Timers arrive as display strings, and the selection is given as an Int position.
     */
    data class Out(
        val sleepTimers: List<String>,
        val selectedTimerIndex: Int
    )
}
