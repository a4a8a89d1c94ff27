package player.actions

/** What the skip interval screen asks of its view model. */
sealed class AudioSkipIntervalEvent {
    object LoadSkipDistance : AudioSkipIntervalEvent()

    object ShowSkipDistance : AudioSkipIntervalEvent()

    data class SetSkipDistance(val seconds: Int) : AudioSkipIntervalEvent()

    object ReturnBack : AudioSkipIntervalEvent()
}
