/*
 * Android entry point for the synchronised clock. It creates a system clock and a
 * SharedPreferences-backed store for sync responses, then passes both to KronosClockBuilder. Any
 * tuning argument left out takes its value from KronosDefaults.
 */
package app.clock

import android.content.Context
import app.time.SharedPreferencesSyncResponseCache
import app.time.SystemClock

object KronosClockFactory {

    @JvmStatic
    fun createSystemClock(): SystemClock2 = SystemClock()

    @JvmStatic
    fun createKronosClock(
        context: Context,
        kronosLogger: KronosLogger? = null,
        ntpHosts: List<String> = KronosDefaults.defaultNtpHosts(),
        requestTimeoutMs: Long = KronosDefaults.defaultRequestTimeoutMs(),
        minWaitMs: Long = KronosDefaults.defaultMinWaitMs(),
        syncIntervalMs: Long = KronosDefaults.defaultSyncIntervalMs(),
        maxWaitMs: Long = KronosDefaults.defaultMaxWaitMs()
    ): TimeSource {
        // Each call creates a new SystemClock instance; nothing is cached between calls.
        val localClock = createSystemClock()
        val sharedPreferencesConfigName = "com.lyft.kronos.shared_preferences"
        // The name is fixed, so every clock created here reads and writes the same preferences
        // file; MODE_PRIVATE keeps that file to this app.
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesConfigName, Context.MODE_PRIVATE)

        // The logger may be null; it is passed on as given.
        return KronosClockBuilder.create(
            localClock = localClock,
            syncResponseCache = SharedPreferencesSyncResponseCache(sharedPreferences),
            kronosLogger = kronosLogger,
            ntpHosts = ntpHosts,
            requestTimeoutMs = requestTimeoutMs,
            minWaitMs = minWaitMs,
            syncIntervalMs = syncIntervalMs,
            maxWaitMs = maxWaitMs,
        )
    }
}
