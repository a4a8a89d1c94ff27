// Stand-in for the survey SDK's entry point (the SDK and its survey server are not to be had
// here): it keeps the workspace key, the user's traits and the events the app reports, and never
// has a survey to show.
package com.talsano.surveys

import android.content.Context
import android.util.Log
import com.talsano.surveys.traits.UserTrait

object Talsano {
    private const val TAG = "Talsano"

    private var workspaceKey: String? = null
    private var loggingEnabled = false
    private val traits = LinkedHashMap<String, UserTrait>()

    @JvmStatic
    fun setWorkspaceKey(key: String) {
        workspaceKey = key
    }

    @JvmStatic
    fun init(context: Context, enableLogging: Boolean) {
        loggingEnabled = enableLogging
    }

    /** Sets a trait of the current user, replacing one of the same key. */
    @JvmStatic
    fun setUserTrait(trait: UserTrait) {
        synchronized(traits) { traits[trait.key] = trait }
    }

    /** Reports an app event that surveys may be triggered by: none is set up here. */
    @JvmStatic
    fun invokeEvent(eventName: String) {
        if (loggingEnabled) Log.d(TAG, "event $eventName")
    }

    /** Forgets the current user's traits, as on logging out. */
    @JvmStatic
    fun reset() {
        synchronized(traits) { traits.clear() }
    }
}
