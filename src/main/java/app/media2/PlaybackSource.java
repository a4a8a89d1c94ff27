package app.media2;

import app.playback.PlaybackState;

import app.data.StateSource;

/**
 * Provides the current playback item and its data source
 */
public interface PlaybackSource {

    /**
     * Returns the item currently loaded for playback.
     */
    PlaybackState getCurrentItem();

    StateSource getDataSource();
}
