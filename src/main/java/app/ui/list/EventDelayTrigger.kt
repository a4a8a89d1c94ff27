/*
 * Names an event whose survey should wait the given milliseconds.
 */
package app.ui.list

data class EventDelayTrigger(
    val eventName: String,
    val surveyId: String,
    val delayMs: Long
)
