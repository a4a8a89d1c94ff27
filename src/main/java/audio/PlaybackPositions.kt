package audio

/** The position, in the whole audio, that the player last reported. */
class PlaybackPositions private constructor() {
    @Volatile
    var currentPosition: Long = 0L

    companion object {
        private val instance = PlaybackPositions()

        @JvmStatic
        fun getInstance(): PlaybackPositions = instance
    }
}
