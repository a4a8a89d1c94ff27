// Stand-in: the NTP clock library's store of the last sync (the library is not served).
package dns

import app.clock.SystemClock2

/** The last sync, kept in [cache] as long as the device has not restarted since. */
class CachedResponseStore(private val cache: qa.h_2, private val clock: SystemClock2) {

    fun get(): NtpClient.Response? {
        val elapsedTime = cache.elapsedTime
        if (elapsedTime == 0L) return null
        // Elapsed time starts again at 0 on boot, so a larger stored value is from before it.
        if (elapsedTime > clock.elapsedMs()) {
            cache.clear()
            return null
        }
        return NtpClient.Response(cache.currentTime, elapsedTime, cache.currentOffset, 0L)
    }

    fun update(response: NtpClient.Response) {
        cache.currentTime = response.deviceCurrentTimeMs
        cache.elapsedTime = response.deviceElapsedTimeMs
        cache.currentOffset = response.offsetMs
    }
}
