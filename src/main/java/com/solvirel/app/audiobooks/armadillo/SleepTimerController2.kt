package com.solvirel.app.audiobooks.armadillo

import app.audioplayer2.TimerProgress
import io.reactivex.subjects.BehaviorSubject

interface SleepTimerController2 {
    val stateFlow: BehaviorSubject<TimerState>

    fun setState(state: TimerState)
    fun reset()

    /**
     * Only RunningTimerState and CustomTimerState carry remaining and total millis, through TimerProgress. The object
     * states carry no progress.
     */
    sealed class TimerState {
        data class RunningTimerState(override val remainingMillis: Long, override val totalMillis: Long) : TimerState(), TimerProgress
        data class CustomTimerState(override val remainingMillis: Long, override val totalMillis: Long) : TimerState(), TimerProgress

        object TimerStatePaused : TimerState()
        object TimerStateFinished : TimerState()
        object TimerStateOff : TimerState()
        object TimerStateCancelled : TimerState()
    }
}
