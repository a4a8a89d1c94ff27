package player.actions

import com.solvirel.app.R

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

    /** The option's name in the sheet; the presets are those of 5, 15, 30 and 60 minutes. */
    val labelRes: Int
        get() = when (this) {
            OffOption -> R.string.sleepTimerOff
            UntilEndOption -> R.string.sleepTimerUntilEnd
            is PresetOption -> when (timeInMillis) {
                300000L -> R.string.sleepTimerFiveMinutes
                900000L -> R.string.sleepTimerFifteenMinutes
                1800000L -> R.string.sleepTimerThirtyMinutes
                else -> R.string.sleepTimerOneHour
            }
            is CustomOption -> R.string.sleepTimerCustom
        }
}
