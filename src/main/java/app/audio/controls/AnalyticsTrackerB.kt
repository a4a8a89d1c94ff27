package app.audio.controls

/** Keeps the player's playback speed. */
interface AnalyticsTrackerB {
    fun setPlaybackSpeed(value: Float)
}
