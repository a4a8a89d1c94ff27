package logger

/** The app's logger (logging.Logger) under the name these callers import. */
typealias Logger = logging.Logger

/** The SDK's internal logger (logging.InternalLogger) under the name callevan imports. */
typealias InternalLogger = logging.InternalLogger
