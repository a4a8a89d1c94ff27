package timeunits

/** A length of time in whole seconds. */
@JvmInline
value class Seconds(val value: Long) {
    /** Whole days, rounded down. */
    fun toDays(): Days = Days(value / SECONDS_PER_DAY)

    private companion object {
        const val SECONDS_PER_DAY = 86_400L
    }
}

/** A length of time in whole days. */
@JvmInline
value class Days(val value: Long) : Comparable<Days> {
    override fun compareTo(other: Days): Int = value.compareTo(other.value)
}

val Int.seconds: Seconds get() = Seconds(toLong())

val Int.days: Days get() = Days(toLong())
