package app.analytics.events

import app.base.Launcher
import app.model.AccountFlowAnalyticsData

interface FlowTracking : Launcher<FlowTracking.In, Unit> {
    /**
     * flowData may be null, leaving an event with only its name.
     */
    data class In(val eventName: String, val flowData: AccountFlowAnalyticsData?)
}
