/*
 * Singleton marker for stopped playback; use the shared INSTANCE.
 */
package app.model;

public final class PlaybackStopped extends EmptyBase {
    public static final PlaybackStopped INSTANCE = new PlaybackStopped();

    private PlaybackStopped() {
        super(null);
    }
}
