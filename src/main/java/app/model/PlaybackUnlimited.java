/*
 * Singleton marker for unlimited playback; use the shared INSTANCE.
 */
package app.model;

public final class PlaybackUnlimited extends EmptyBase {
    public static final PlaybackUnlimited INSTANCE = new PlaybackUnlimited();

    private PlaybackUnlimited() {
        super(null);
    }
}
