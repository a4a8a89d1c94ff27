package app.logging

/** The app's logger (logging.Logger) under the names these callers import. */
typealias Logger = logging.Logger

typealias Logger2 = logging.Logger2

/** Logs a debug message under the tag through the app's Log. */
fun debugWithTag(tag: String, message: String) = app.injection2.Log.debugWithTag(tag, message)
