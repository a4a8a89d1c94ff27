package telemetry

/**
 * An internal telemetry record: a debug or error message, or a configuration, metric or API usage
 * report.
 */
sealed class TelemetryEvent {
    sealed class MessageEvent : TelemetryEvent() {
        abstract val message: String

        data class DebugEvent(override val message: String) : MessageEvent()

        data class ErrorEvent(override val message: String, val kind: String?) : MessageEvent()
    }

    object ConfigurationEvent : TelemetryEvent()

    data class MetricEvent(val message: String) : TelemetryEvent()

    data class ApiUsageEvent(val message: String) : TelemetryEvent()
}
