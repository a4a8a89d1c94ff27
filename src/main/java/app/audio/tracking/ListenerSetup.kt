package app.audio.tracking

/**
 * Registers the audio player's playback listeners (credits, reading progress, recent titles,
 * listen time, session logging) with the player.
 */
interface ListenerSetup {
    fun setUp()
}
