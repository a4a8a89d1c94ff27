package app.data.sources;

import app.rx.PlaybackResult;

public interface RequestSource {
    /**
     * Loads results starting at aNextOffset for the given query and playlist type.
     */
    PlaybackResult load(int aNextOffset, String aQuery, String aPlaylistType);
}
