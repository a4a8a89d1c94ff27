package app.data.sources;

import playback.PlaybackResult;

/**
 * Sizes are looked up by offset and items by position; both come wrapped in PlaybackResult.
 */
public interface IndexedSource {
    public PlaybackResult<Integer> getItemSize(int aOffset);
    public PlaybackResult<Boolean> getItem(int aPosition);
}
