package com.talsano.surveys.entities.models

import app.ui.list.ActiveEvent

/**
 * How often, and when first and last, an app event that surveys are triggered by occurred.
 */
data class ActiveEventHistory(
    val eventName: String,
    val occurrenceCount: Long,
    val firstOccurrenceMs: Long,
    val lastOccurrenceMs: Long,
) {
    companion object {
        /** The history of an event seen once, now. */
        @JvmStatic
        fun fromActiveEvent(activeEvent: ActiveEvent): ActiveEventHistory =
            ActiveEventHistory(activeEvent.name, 1, activeEvent.invokeTimeMs, activeEvent.invokeTimeMs)
    }
}

/** This history with one more occurrence at [occurrenceTimeMs]. */
fun ActiveEventHistory.updatedWithNewOccurrence(occurrenceTimeMs: Long): ActiveEventHistory =
    copy(occurrenceCount = occurrenceCount + 1, lastOccurrenceMs = occurrenceTimeMs)
