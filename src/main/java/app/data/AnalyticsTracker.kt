/*
 * Only syncEvents suspends, and every other member returns at once. Events are either plain,
 * flagged, timed between startTimedEvent and endTimedEvent, or logged through logEvent with
 * params.
 */
package app.data

import app.model.DismissReason2

interface AnalyticsTracker {

    fun setSessionId(sessionId: String)

    fun setUserId(userId: String)

    fun trackScreen(screenName: String)

    fun trackError(eventName: String, dismissReason2: DismissReason2)

    fun trackEventWithFlag(eventName: String, dismissReason2: DismissReason2, flag: Boolean)

    fun startTimedEvent(eventName: String)

    fun endTimedEvent(eventName: String, params: Map<String, Any?> = LinkedHashMap())

    /**
     * Every parameter after eventName has a default, so logging by name alone sends an empty
     * LinkedHashMap, both flags false and a null value.
     */
    fun logEvent(
        eventName: String,
        params: Map<String, Any?> = LinkedHashMap(),
        flag: Boolean = false,
        value: Long? = null,
        otherFlag: Boolean = false
    )

    suspend fun syncEvents()

    fun flush()
}
