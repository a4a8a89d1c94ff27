package ch

/** The app's logger (logging.Logger) under the names these callers import. */
typealias Logger = logging.Logger

typealias Logger2 = logging.Logger2
