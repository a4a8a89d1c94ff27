// Stand-in: the NTP clock library's sync service interface (the library is not served).
package dns

import app.clock.KronosTime

/** Network time, once a sync has found it; null before. */
interface NtpService {
    fun currentTime(): KronosTime?

    fun sync()

    fun shutdown()
}
