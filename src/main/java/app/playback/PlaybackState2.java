/*
 * Three playback states: playing, paused, or none.
 */
package app.playback;

public enum PlaybackState2 {
    PLAYING,
    PAUSED,
    NONE
}
