package app.player3

/** Fades the player's volume out, and brings it back. */
interface AudioFader {
    /** Lowers the volume to silence while [player] plays, keeping the volume it started from. */
    suspend fun fadeOut(player: FadeablePlayer)

    /** Sets the volume kept by the last [fadeOut] again. */
    fun restoreVolume()
}
