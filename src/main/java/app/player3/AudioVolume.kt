package app.player3

/** The device's media volume. */
interface AudioVolume {
    fun getVolume(): Int

    fun setVolume(volume: Int)
}
