package com.pspdfkit.internal.preferences

import android.content.Context
import android.content.SharedPreferences
import com.pspdfkit.internal.utilities.StrictModeUtils

/**
 * Used to store and access preferences in SharedPreferences.
 */
internal class PreferenceStore(context: Context, name: String) {

    /**
     * Opening the preferences can read the file from disk, so it is wrapped to keep StrictMode
     * disk-read checks from flagging construction of the store.
     */
    private val prefs: SharedPreferences = StrictModeUtils.runAllowingDiskReads { context.getSharedPreferences(name, Context.MODE_PRIVATE) }

    /**
     * Returns the preference stored for a given key, if available. Otherwise it returns the provided [defaultValue].
     * This method is always allowed to read from the disk, even if there are checks for that enabled.
     *
     * @param key The key under which the value is stored.
     * @param defaultValue The value which will be returned if no value is found for the given key.
     * @return A [Boolean] for the given key or [defaultValue].
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // A getter waits until the file is loaded, which StrictMode counts as a disk read; the
        // wrapper suppresses only that check.
        return StrictModeUtils.runAllowingDiskReads { prefs.getBoolean(key, defaultValue) }
    }

    /**
     * Returns a map containing all preference values stored in SharedPreferences.
     *
     * @return A [Map] containing all preferences.
     */
    val all: Map<String, *>
        get() = prefs.all

    /**
     * Returns the preference stored for a given key, if available. Otherwise it returns the provided [defaultValue].
     * This method is always allowed to read from the disk, even if there are checks for that enabled.
     *
     * @param key The key under which the value is stored.
     * @param defaultValue The value which will be returned if no value is found for the given key.
     * @return An [Int] for the given key or [defaultValue].
     */
    fun getInt(key: String, defaultValue: Int): Int {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return StrictModeUtils.runAllowingDiskReads { prefs.getInt(key, defaultValue) }
    }

    /**
     * Returns the preference stored for a given key, if available. Otherwise it returns the provided [defaultValue].
     * This method is always allowed to read from the disk, even if there are checks for that enabled.
     *
     * @param key The key under which the value is stored.
     * @param defaultValue The value which will be returned if no value is found for the given key.
     * @return A [Float] for the given key or [defaultValue].
     */
    fun getFloat(key: String, defaultValue: Float): Float {
        // As with getInt, a stored non-Float value throws rather than falling back to the default.
        return StrictModeUtils.runAllowingDiskReads { prefs.getFloat(key, defaultValue) }
    }

    /**
     * Returns the preference stored for a given key, if available. Otherwise it returns the provided [defaultValue].
     * This method is always allowed to read from the disk, even if there are checks for that enabled.
     *
     * @param key The key under which the value is stored.
     * @param defaultValue The value which will be returned if no value is found for the given key.
     * @return A [String] for the given key or [defaultValue].
     */
    fun getString(key: String, defaultValue: String?): String? {
        // With a null default, a missing key yields null.
        return StrictModeUtils.runAllowingDiskReads { prefs.getString(key, defaultValue) }
    }

    /**
     * Returns a `SharedPreferences.Editor` for the shared preferences.
     *
     * @return An editor for the shared preferences.
     */
    fun edit(): SharedPreferences.Editor {
        // Changes made through this editor take effect only after apply() or commit() is called on
        // it.
        return prefs.edit()
    }

    /**
     * Checks if there is data stored in the store for a given key.
     *
     * @param key The key under which the value is stored.
     * @return `true` if data is available for the given key. `false` if not.
     */
    operator fun contains(key: String): Boolean {
        // This is true for a value of any type, so a later typed getter can still throw.
        return prefs.contains(key)
    }
}
