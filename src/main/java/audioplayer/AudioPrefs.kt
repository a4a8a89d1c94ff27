package audioplayer

/** Keeps the player's playback speed. */
interface AudioPrefs {
    fun setPlaybackSpeed(value: Float)
}
