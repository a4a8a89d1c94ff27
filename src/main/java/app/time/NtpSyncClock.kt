/*
 * Time source that prefers NTP time and falls back to the system wall clock, with a null second
 * field, when the service has none. Elapsed time always comes from the fallback clock.
 */
package app.time

import app.clock.KronosTime
import app.clock.SystemClock2
import app.clock.TimeSource
import dns.NtpService

class NtpSyncClock(
    private val ntpService: NtpService,
    private val fallbackClock: SystemClock2,
) : TimeSource {

    override fun currentTime(): KronosTime {
        return ntpService.currentTime() ?: KronosTime(fallbackClock.currentTimeMs(), null)
    }

    override fun sync() {
        ntpService.sync()
    }

    override fun elapsedMs(): Long {
        return fallbackClock.elapsedMs()
    }

    override fun shutdown() {
        ntpService.shutdown()
    }
}
