// Stand-in: the NTP clock library's Android clock (the library is not served).
package app.time

import app.clock.SystemClock2

/** The device's own clock: wall time and elapsed realtime since boot. */
class SystemClock : SystemClock2 {
    override fun currentTimeMs(): Long = System.currentTimeMillis()

    override fun elapsedMs(): Long = android.os.SystemClock.elapsedRealtime()
}
