/*
 * Closed set of playback events that callers can match exhaustively: download, play and seek carry
 * a load time and connection type, while end-reached and errors carry neither.
 */
package app.model

sealed class PlaybackEvent {
    /**
     * The shared parent lets callers read loadTime and connectionType without matching each timed
     * subtype.
     */
    sealed class TimedEvent : PlaybackEvent() {
        abstract val loadTime: Long
        abstract val connectionType: NetworkConnectionType

        data class Download(
            override val loadTime: Long,
            override val connectionType: NetworkConnectionType,
        ) : TimedEvent()

        data class Play(
            override val loadTime: Long,
            override val connectionType: NetworkConnectionType,
        ) : TimedEvent()

        data class Seek(
            override val loadTime: Long,
            override val connectionType: NetworkConnectionType,
        ) : TimedEvent()
    }

    data object EndReached : PlaybackEvent()

    data class Error(
        val errorType: PlayerError
    ) : PlaybackEvent()
}
