/*
 * Interface with two lookups, by offset and by position, each returning a PlaybackResult of
 * Playable.
 */
package app.data.sources;

import app.rx.PlaybackResult;

public interface IndexedSource {
    public PlaybackResult<Playable> getItemSize(int aOffset);
    public PlaybackResult<Playable> getItem(int aPosition);
}
