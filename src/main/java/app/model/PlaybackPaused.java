/*
 * Singleton marker for paused playback; use the shared INSTANCE.
 */
package app.model;

public final class PlaybackPaused extends EmptyBase {
    public static final PlaybackPaused INSTANCE = new PlaybackPaused();

    private PlaybackPaused() {
        super(null);
    }
}
