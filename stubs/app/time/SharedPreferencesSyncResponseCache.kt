// Stand-in: the NTP clock library's shared-preferences store of the last sync (the library is not served).
package app.time

import android.content.SharedPreferences

/** Keeps the last sync in [sharedPreferences], so it outlives the process. */
class SharedPreferencesSyncResponseCache(private val sharedPreferences: SharedPreferences) : qa.h_2 {
    override var currentTime: Long
        get() = sharedPreferences.getLong(KEY_CURRENT_TIME, 0L)
        set(value) = sharedPreferences.edit().putLong(KEY_CURRENT_TIME, value).apply()

    override var elapsedTime: Long
        get() = sharedPreferences.getLong(KEY_ELAPSED_TIME, 0L)
        set(value) = sharedPreferences.edit().putLong(KEY_ELAPSED_TIME, value).apply()

    override var currentOffset: Long
        get() = sharedPreferences.getLong(KEY_OFFSET, 0L)
        set(value) = sharedPreferences.edit().putLong(KEY_OFFSET, value).apply()

    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    private companion object {
        const val KEY_CURRENT_TIME = "cached_current_time"
        const val KEY_ELAPSED_TIME = "cached_elapsed_time"
        const val KEY_OFFSET = "cached_offset"
    }
}
