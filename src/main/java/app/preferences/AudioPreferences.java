/*
 * Each setting lives under its own key in the preferences BasePrefs opens for "audio_preferences".
 * Writes go through apply(), which updates the in-memory values at once and saves to disk in the
 * background. Keys that were never written fall back to the defaults in the getters.
 */
package app.preferences;

import android.content.Context;

/**
 * The audio player's settings: how far the skip buttons jump, the playback speed and whether the
 * next item plays on its own. The jump is kept once, in milliseconds.
 */
public class AudioPreferences extends BasePrefs implements DisplaySettings {
    private static final String KEY_JUMP_MILLIS = "jump_millis";
    private static final String KEY_PLAYBACK_SPEED = "playback_speed";
    private static final String KEY_AUTOPLAY = "autoplay";
    /**
     * Used until a jump is stored: 30,000 ms, which getJumpSeconds reads back as 30.
     */
    private static final int DEFAULT_JUMP_MILLIS = 30_000;

    public AudioPreferences(Context context) {
        super(context, "audio_preferences");
    }

    @Override
    public int getJumpMillis() {
        return getPrefs().getInt(KEY_JUMP_MILLIS, DEFAULT_JUMP_MILLIS);
    }

    @Override
    public int getJumpSeconds() {
        // Integer division truncates, so a stored 45,500 ms reads as 45 seconds.
        return getJumpMillis() / 1000;
    }

    @Override
    public float getPlaybackSpeed() {
        return getPrefs().getFloat(KEY_PLAYBACK_SPEED, 1f);
    }

    @Override
    public boolean isAutoplayEnabled() {
        return getPrefs().getBoolean(KEY_AUTOPLAY, true);
    }

    @Override
    public void setAutoplayEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_AUTOPLAY, enabled).apply();
    }

    @Override
    public void setJumpMillis(int millis) {
        getPrefs().edit().putInt(KEY_JUMP_MILLIS, millis).apply();
    }

    @Override
    public void setJumpSeconds(int seconds) {
        // Stored as milliseconds, so 15 becomes 15,000 and getJumpSeconds returns 15 again.
        setJumpMillis(seconds * 1000);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        getPrefs().edit().putFloat(KEY_PLAYBACK_SPEED, speed).apply();
    }
}
