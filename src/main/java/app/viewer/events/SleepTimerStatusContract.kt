package app.viewer.events

import app.base.Launcher

/**
 * Contract to get updates regarding sleep timer status.
 */
interface SleepTimerStatusContract : Launcher<Unit, SleepTimerStatusContract.SleepTimerStatus> {
    /**
     * NoActiveSleepTimer is separate from Failure, so callers handle three distinct outcomes.
     */
    sealed class SleepTimerStatus {
        data object SleepTimerFailure : SleepTimerStatus()
        data object NoActiveSleepTimer : SleepTimerStatus()
        data object SleepTimerSuccess : SleepTimerStatus()
    }
}
