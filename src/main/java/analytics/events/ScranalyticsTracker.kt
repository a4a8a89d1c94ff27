/*
 * Routes tracked events to the Scranalytics library, choosing which call to make from the
 * arguments.
 */
package analytics.events

import analytics.EventTracker
import com.solvirel.app.scranalytics.Scranalytics

internal class ScranalyticsTracker : EventTracker {

    override fun trackEvent(
        eventName: String,
        params: Map<String, Any>,
        timed: Boolean,
        timestamp: Long?,
        sync: Boolean,
    ) = when {
        params.isEmpty() && !timed && !sync -> Scranalytics.logEvent2(eventName)
        timestamp != null -> Scranalytics.logTimedEventAt(eventName, params, timed, timestamp)
        else -> Scranalytics.logTimedEvent(eventName, params, timed)
    }

    override fun trackEventWithParams(eventName: String, params: Map<String, Any>) =
        Scranalytics.endTimedEvent(eventName, params)
}
