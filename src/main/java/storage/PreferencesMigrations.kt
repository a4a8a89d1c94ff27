/*
 * Holds a schema migration that copies the stored last-presentation-times string onto the
 * first-presentation-times key.
 */
package storage

import android.content.SharedPreferences

abstract class PreferencesMigrations {
    companion object {
        val copyLastToFirstMigration: AccessLevel =
            object : AccessLevel(2) {
                override fun migrate(sharedPrefs: SharedPreferences) {
                    val lastPresentationTimes = sharedPrefs.getString("lastPresentationTimesKey", null)
                    // If no last times are stored, null is written, and SharedPreferences treats
                    // that as removing the first-times key.
                    sharedPrefs.edit().putString("firstPresentationTimesKey", lastPresentationTimes).apply()
                }
            }
    }
}
