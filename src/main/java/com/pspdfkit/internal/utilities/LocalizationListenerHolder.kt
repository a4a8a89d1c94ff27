/*
 * Holds one process-wide localization listener, and falls back lazily to a default instance when
 * none was set.
 */
package com.pspdfkit.internal.utilities

import com.pspdfkit.listeners.DefaultLocalizationListener
import com.pspdfkit.listeners.LocalizationListener

object LocalizationListenerHolder {
    private var listener: LocalizationListener? = null

    fun setLocalizationListener(localizationListener: LocalizationListener) {
        listener = localizationListener
    }

    /**
     * Synchronizing the getter keeps concurrent first reads from creating two default listeners.
     */
    @get:Synchronized
    val localizationListener: LocalizationListener
        get() {
            if (listener == null) {
                listener = DefaultLocalizationListener()
            }
            return listener!!
        }
}
