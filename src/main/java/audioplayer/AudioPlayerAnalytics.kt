package audioplayer

/** Reports a change of the player's playback speed. */
interface AudioPlayerAnalytics {
    /** Takes the speed before the change and the new one, in that order. */
    fun setVolume(volume: Float, duration: Float)
}
