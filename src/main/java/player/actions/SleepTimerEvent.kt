package player.actions

/** What the sleep timer sheet asks of its view model. */
sealed class SleepTimerEvent {
    object ObserveSleepTimers : SleepTimerEvent()

    /** Applies the selected timer. */
    object RefreshSleepTimerStatus : SleepTimerEvent()

    object NavigateBack : SleepTimerEvent()

    data class SelectTimer(val index: Int) : SleepTimerEvent()

    /** Sets the custom timer's time. */
    data class AdjustTimer(val timeInMillis: Long) : SleepTimerEvent()
}
