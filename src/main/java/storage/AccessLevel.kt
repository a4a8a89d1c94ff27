package storage

import android.content.SharedPreferences

/**
 * One step of the survey preferences schema: migrate brings stored values up to version.
 */
abstract class AccessLevel(val version: Int) {
    abstract fun migrate(sharedPrefs: SharedPreferences)
}
