package analytics

/**
 * The app's own event sink (ScranalyticsTracker): trackEvent logs an event, timed or at a given
 * time, and trackEventWithParams ends a timed event with its closing params.
 */
interface EventTracker {
    fun trackEvent(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        timed: Boolean = false,
        timestamp: Long? = null,
        sync: Boolean = false,
    )

    fun trackEventWithParams(eventName: String, params: Map<String, Any>)
}
