/*
 * Represents sleep-timer choices: off, until the end, a fixed preset, or a custom duration with a
 * maximum and step count. Every option's label resource comes from one shared lookup, so a new
 * variant needs both a subtype and a branch there.
 */
package player.actions

import app.resources.AppResourceIds

public sealed interface EditorialBlurb2 {

  public data object Off : EditorialBlurb2 {
    override val labelRes: Int
      get() = SleepTimerOptionLabels.labelResOf(this)
  }

  public data object UntilEnd : EditorialBlurb2 {
    override val labelRes: Int
      get() = SleepTimerOptionLabels.labelResOf(this)
  }

  public data class Preset(public val timeInMillis: Long) : EditorialBlurb2 {
    override val labelRes: Int
      get() = SleepTimerOptionLabels.labelResOf(this)
  }

  public data class Custom(
    public val timeInMillis: Long,
    public val displayTime: String,
    public val maxTimeInMillis: Long,
    public val steps: Int
  ) : EditorialBlurb2 {
    override val labelRes: Int
      get() = SleepTimerOptionLabels.labelResOf(this)
  }

  public val labelRes: Int
}

public object SleepTimerOptionLabels {
  /**
   * The when is exhaustive over the sealed interface, so a new variant fails compilation until it
   * gets a label.
   */
  public fun labelResOf(option: EditorialBlurb2): Int = when (option) {
    EditorialBlurb2.Off -> AppResourceIds.sleepTimerOff
    EditorialBlurb2.UntilEnd -> AppResourceIds.sleepTimerUntilEnd
    is EditorialBlurb2.Custom -> AppResourceIds.sleepTimerCustom
    is EditorialBlurb2.Preset -> {
      // Preset durations in milliseconds: 5, 15, 30 and 60 minutes.
      when (option.timeInMillis) {
        300000L -> AppResourceIds.sleepTimerFiveMinutes
        900000L -> AppResourceIds.sleepTimerFifteenMinutes
        1800000L -> AppResourceIds.sleepTimerThirtyMinutes
        // Any unlisted preset duration, such as 600000, also gets the one-hour label.
        3600000L -> AppResourceIds.sleepTimerOneHour
        else -> AppResourceIds.sleepTimerOneHour
      }
    }
  }
}
