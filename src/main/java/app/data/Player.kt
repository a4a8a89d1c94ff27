/*
 * Declares a player whose load streams PlayerState updates. Seeking, Buffering and Failed each
 * carry one Int.
 */
package app.data

import kotlinx.coroutines.flow.Flow

interface Player { fun load(url: String): Flow<PlayerState>; fun stop(); fun isPlaying(): Boolean
    sealed class PlayerState { object Stopped: PlayerState()
        class Seeking(val position: Int): PlayerState()
        class Buffering(val progress: Int): PlayerState()
        class Failed(val code: Int): PlayerState() } }
