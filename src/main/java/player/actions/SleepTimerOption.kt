package player.actions

/** One choice of the sleep timer sheet. */
sealed class SleepTimerOption {
    object OffOption : SleepTimerOption()

    object UntilEndOption : SleepTimerOption()

    data class PresetOption(val timeInMillis: Long) : SleepTimerOption()

    /** A time the user sets with a slider, up to [maxTimeInMillis] in [steps] steps. */
    data class CustomOption(
        val timeInMillis: Long,
        val displayTime: String,
        val maxTimeInMillis: Long,
        val steps: Int,
    ) : SleepTimerOption()
}
