package logging

/** The app's Log under the names these callers use. */
typealias LogUtils = app.injection2.Log

typealias AppLog = app.injection2.Log
