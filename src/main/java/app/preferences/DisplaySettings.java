/*
 * Contract for reading and writing playback settings: jump interval in milliseconds or seconds,
 * playback speed, and autoplay.
 */
package app.preferences;

public interface DisplaySettings {
    int getJumpMillis();

    int getJumpSeconds();

    float getPlaybackSpeed();

    boolean isAutoplayEnabled();

    void setAutoplayEnabled(boolean enabled);

    void setJumpMillis(int millis);

    void setJumpSeconds(int seconds);

    void setPlaybackSpeed(float speed);
}
