package app.viewer.events

import app.base.Launcher

/**
 * Contract to get updates regarding sleep timer status.
 */
interface SleepTimerStatusContract : Launcher {
    /**
     * NoActiveSleepTimer is separate from Failure, so callers handle three distinct outcomes.
     */
    sealed class SleepTimerStatus {
        data object Failure : SleepTimerStatus()
        data object NoActiveSleepTimer : SleepTimerStatus()
        data object Success : SleepTimerStatus()
    }
}
