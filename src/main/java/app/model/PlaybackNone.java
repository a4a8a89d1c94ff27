/*
 * Singleton marker for the no-playback state; use the shared INSTANCE.
 */
package app.model;

public final class PlaybackNone extends EmptyBase {
    public static final PlaybackNone INSTANCE = new PlaybackNone();

    private PlaybackNone() {
        super(null);
    }
}
