/*
 * Maps telemetry events to ids; the id mapper takes its type from the type mapper and fills
 * message and kind by subtype.
 */
package app.telemetry2

import telemetry.TelemetryEvent

/**
 * Error events keep message and kind, debug events drop kind, all others get empty message and
 * null kind, so their ids differ only by type.
 */
fun TelemetryEvent.toTelemetryEventId(): TelemetryEventId {
    return when (this) {
        is TelemetryEvent.MessageEvent.ErrorEvent -> TelemetryEventId(this.toTelemetryEventType(), this.message, this.kind)
        is TelemetryEvent.MessageEvent.DebugEvent -> TelemetryEventId(this.toTelemetryEventType(), this.message, null)
        else -> TelemetryEventId(this.toTelemetryEventType(), "", null)
    }
}

fun TelemetryEvent.toTelemetryEventType(): TelemetryEventType {
    return when (this) {
        is TelemetryEvent.MessageEvent.DebugEvent -> TelemetryEventType.DEBUG
        is TelemetryEvent.MessageEvent.ErrorEvent -> TelemetryEventType.ERROR
        is TelemetryEvent.ConfigurationEvent -> TelemetryEventType.CONFIGURATION
        is TelemetryEvent.MetricEvent -> TelemetryEventType.METRIC
        is TelemetryEvent.ApiUsageEvent -> TelemetryEventType.API_USAGE
    }
}
