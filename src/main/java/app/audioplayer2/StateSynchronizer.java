package app.audioplayer2;

import app.playback.PlaybackState;

/**
 * Gives the player's current state.
 */
public interface StateSynchronizer {
    PlaybackState getCurrentState();
}
