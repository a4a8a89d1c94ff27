/*
 * Stores two values in the "notification_permission_preference" store: how many launches were
 * counted and whether the permission dialog has been shown.
 */
package app.notifications.permission

import android.content.Context
import app.preferences.BasePrefs

class NotificationPermissionPreferences(context: Context) : BasePrefs(
    context, "notification_permission_preference"
) {

    /**
     * Reads 0 until the first increment.
     */
    val launchCounter: Int get() = prefs.getInt(PREF_LAUNCH_COUNTER, 0)

    /**
     * Returns false until markAsShown has run.
     */
    fun hasBeenShown(): Boolean {
        return prefs.getBoolean(PREF_DIALOG_HAS_BEEN_SHOWN, false)
    }

    /**
     * Reads the stored counter, adds one and writes it back; apply updates the in-memory value at
     * once and saves to disk in the background.
     */
    fun incrementLaunchCounter() {
        prefs.edit().putInt(PREF_LAUNCH_COUNTER, launchCounter + 1).apply()
    }

    fun markAsShown() {
        prefs.edit().putBoolean(PREF_DIALOG_HAS_BEEN_SHOWN, true).apply()
    }

    companion object {
        private const val PREF_LAUNCH_COUNTER = "launch_counter"
        private const val PREF_DIALOG_HAS_BEEN_SHOWN = "has_been_shown"
    }
}
