package app.model

/** The sleep timer's time left as the player shows it; the unit shown depends on how much is left. */
sealed class SleepTimer2 {
    /** No fixed end: the timer stops at the end of the chapter or episode. */
    data class Indefinite(val enabled: Boolean) : SleepTimer2()

    /** Under a minute left: whole seconds in count. */
    data class Seconds(val count: Int) : SleepTimer2()

    /** Under an hour left: minutes first, then seconds. */
    data class MinutesSeconds(val first: Int, val second: Int) : SleepTimer2()

    /** An hour or more left: hours first, then minutes. */
    data class HoursMinutes(val first: Int, val second: Int) : SleepTimer2()
}
