package app.audio.controls

/** The name the bridges in app.audio.playback implement; the DI module binds them as AudioPrefs. */
typealias AnalyticsTrackerB = audioplayer.AudioPrefs
