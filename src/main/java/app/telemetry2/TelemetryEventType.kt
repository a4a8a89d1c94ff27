package app.telemetry2

/**
 * The kinds of telemetry event, one for each TelemetryEvent subtype.
 */
enum class TelemetryEventType {
    DEBUG,
    ERROR,
    CONFIGURATION,
    METRIC,
    API_USAGE,
}
