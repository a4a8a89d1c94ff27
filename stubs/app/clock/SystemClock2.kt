// Stand-in: the NTP clock library's clock interface (the library is not served).
package app.clock

/** A clock: wall time and time since boot, both in milliseconds. */
interface SystemClock2 {
    fun currentTimeMs(): Long

    fun elapsedMs(): Long
}
