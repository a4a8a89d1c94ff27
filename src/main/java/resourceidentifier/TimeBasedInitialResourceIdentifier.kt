package resourceidentifier

import java.util.concurrent.TimeUnit

/**
 * ResourceIdentifier that identifies initial resources based on a time threshold ([timeoutMillis]).
 * Defaults to 100ms if nothing is explicitly set.
 */
class TimeBasedInitialResourceIdentifier(
    val timeoutMillis: Long = 100
) : ResourceIdentifier {
    /**
     * TimeUnit conversion saturates, so very large millisecond values all become Long.MAX_VALUE
     * nanoseconds.
     */
    private val timeoutNanos: Long = TimeUnit.MILLISECONDS.toNanos(this.timeoutMillis)

    val isDefault: Boolean get() = 100L == timeoutMillis

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeBasedInitialResourceIdentifier

        // Equality and hashCode use only the nanosecond value. For example, 100 ms gives
        // 100,000,000 ns.
        if (timeoutNanos != other.timeoutNanos) return false

        return true
    }

    override fun hashCode(): Int {
        return timeoutNanos.hashCode()
    }

    companion object
}
