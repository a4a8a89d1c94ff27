/*
 * Holds the last activity set, weakly, so it can still be garbage collected.
 */
package com.pspdfkit.internal.utilities

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Singleton object to hold current activity instance.
 */
object ActivityHolder {

    private var activityRef: WeakReference<Activity?>? = null

    fun setActivity(activity: Activity?) {
        activityRef = WeakReference(activity)
    }

    fun getActivity(): Activity? {
        // Null before any set call or after collection.
        return activityRef?.get()
    }
}
