/*
 * Models playback as a sealed hierarchy, so exhaustive when branches cover three loading kinds,
 * reaching the end, and an error with its type.
 */
package app.audio3

sealed class PlaybackState {
    sealed class Loading
    /**
     * The private constructor keeps Loading's subtypes to the three nested below.
     */
    private constructor() : PlaybackState() {
        abstract val loadTime: Long
        abstract val audioConnectionType: NetworkState

        data class Download(
            override val loadTime: Long,
            override val audioConnectionType: NetworkState,
        ) : Loading()

        data class Play(
            override val loadTime: Long,
            override val audioConnectionType: NetworkState,
        ) : Loading()

        data class Seek(
            override val loadTime: Long,
            override val audioConnectionType: NetworkState,
        ) : Loading()
    }

    data object EndReached : PlaybackState()

    data class Error(val errorType: PlayerError) : PlaybackState()
}
