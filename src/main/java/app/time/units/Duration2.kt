package app.time.units

/**
 * A length of time: a value in a unit. Two lengths are equal and ordered by the time they stand
 * for, whatever their units.
 */
class Duration2(val value: Double, val unit: TimeUnit) : Comparable<Duration2> {

    /** This length in [target] units. */
    fun to(target: TimeUnit): Duration2 = Duration2(value * target.convertFrom(unit), target)

    val inMilliseconds: Duration2 get() = to(MillisecondTimeUnit())

    val ms: Duration2 get() = inMilliseconds

    val inSeconds: Duration2 get() = to(SecondTimeUnit())

    /** The value cut to a whole number of this length's unit. */
    val longValue: Long get() = value.toLong()

    val millis: Long get() = inMilliseconds.longValue

    val inWholeMilliseconds: Long get() = millis

    val seconds: Long get() = inSeconds.longValue

    val exactSeconds: Double get() = inSeconds.value

    operator fun plus(other: Duration2): Duration2 = Duration2(value + other.to(unit).value, unit)

    operator fun minus(other: Duration2): Duration2 = Duration2(value - other.to(unit).value, unit)

    private val totalSeconds: Double get() = value * unit.secondsPerUnit

    override fun compareTo(other: Duration2): Int = totalSeconds.compareTo(other.totalSeconds)

    override fun equals(other: Any?): Boolean = other is Duration2 && totalSeconds == other.totalSeconds

    override fun hashCode(): Int = totalSeconds.hashCode()

    override fun toString(): String = "$millis ms"
}

typealias Duration = Duration2

typealias Interval = Duration2

fun durationOf(milliseconds: Number): Duration2 = milliseconds.milliseconds

fun durationOfSeconds(seconds: Number): Duration2 = seconds.seconds

fun intervalOfSeconds(seconds: Number): Interval = seconds.seconds

/** A licence's time left, given in milliseconds. */
fun toExpirationTime(milliseconds: Long): Duration2 = milliseconds.milliseconds

val Number.milliseconds: Duration2 get() = Duration2(toDouble(), MillisecondTimeUnit())

val Number.seconds: Duration2 get() = Duration2(toDouble(), SecondTimeUnit())

val Number.minutes: Duration2 get() = Duration2(toDouble(), MinuteTimeUnit())
