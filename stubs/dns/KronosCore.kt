// Stand-in: the NTP clock library's sync service (the library is not served).
package dns

import app.clock.KronosLogger
import app.clock.KronosTime
import app.clock.SystemClock2
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Syncs with the first of [ntpHosts] that answers within [maxWaitMs] and keeps the result in
 * [kronosResponseStore]. Reading the time starts a background sync when there is none yet or it
 * is older than [syncIntervalMs], at most once every [minWaitMs].
 */
class KronosCore(
    private val ntpService: NtpClient,
    private val localClock: SystemClock2,
    private val kronosResponseStore: CachedResponseStore,
    private val kronosLogger: KronosLogger?,
    private val ntpHosts: List<String>,
    private val requestTimeoutMs: Long,
    private val minWaitMs: Long,
    private val syncIntervalMs: Long,
    private val maxWaitMs: Long,
) : NtpService {

    private val executor = Executors.newSingleThreadExecutor()
    private val syncing = AtomicBoolean(false)

    @Volatile
    private var lastAttemptMs: Long? = null

    override fun currentTime(): KronosTime? {
        val response = kronosResponseStore.get()
        if (response == null || response.ageMs(localClock) >= syncIntervalMs) {
            syncInBackground()
        }
        return response?.let { KronosTime(it.currentTimeMs(localClock), it.ageMs(localClock)) }
    }

    override fun sync() {
        if (!syncing.compareAndSet(false, true)) return
        try {
            lastAttemptMs = localClock.elapsedMs()
            for (host in ntpHosts) {
                try {
                    val response = ntpService.requestTime(host, requestTimeoutMs)
                    if (response.roundTripMs > maxWaitMs) {
                        throw IOException("round trip to $host took ${response.roundTripMs} ms")
                    }
                    kronosResponseStore.update(response)
                    kronosLogger?.onSuccess(host, response.roundTripMs)
                    return
                } catch (e: IOException) {
                    kronosLogger?.onError(host, e)
                }
            }
        } finally {
            syncing.set(false)
        }
    }

    override fun shutdown() {
        executor.shutdown()
    }

    private fun syncInBackground() {
        val lastAttempt = lastAttemptMs
        if (lastAttempt != null && localClock.elapsedMs() - lastAttempt < minWaitMs) return
        if (!executor.isShutdown) executor.execute { sync() }
    }
}
