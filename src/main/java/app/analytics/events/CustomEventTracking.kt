/*
 * Declares a Launcher of custom events returning Unit, where only the event name is required.
 */
package app.analytics.events

import app.base.Launcher

interface CustomEventTracking : Launcher<CustomEventTracking.CustomEvent, Unit> {
    /**
     * By default, params are empty, isTimed is false and the event is not also sent to the bug
     * tracker.
     */
    data class CustomEvent(
        val eventName: String,
        val params: Map<String, Any> = emptyMap(),
        val isTimed: Boolean? = false,
        val alsoSendToBugTracker: Boolean = false,
    )
}
