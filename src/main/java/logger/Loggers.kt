package logger

/** The app's logger (logging.Logger) under the name these callers import. */
typealias Logger = logging.Logger
