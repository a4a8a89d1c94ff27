/*
 * Declares a Launcher of named flow events returning Unit, where the account flow data may be
 * null.
 */
package app.analytics.events

import app.base.Launcher
import app.model.AccountFlowAnalyticsData

interface FlowTracking : Launcher<FlowTracking.FlowEvent, Unit> {
    data class FlowEvent(val eventName: String, val flowData: AccountFlowAnalyticsData?)
}
