// Stand-in: the NTP clock library's synced clock interface (the library is not served).
package app.clock

/** A clock kept to network time; its wall time is [currentTime]'s. */
interface TimeSource : SystemClock2 {
    fun currentTime(): KronosTime

    fun sync()

    fun shutdown()

    override fun currentTimeMs(): Long = currentTime().posixTimeMs
}
