/*
 * Six playback states with the same constant names as app.audio3.PlayerState, held in Kotlin
 * EnumEntries.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackStatus {
    INITIALIZING,
    PLAYING,
    PAUSED,
    SEEKING,
    STOPPED,
    ENDED;

    private static final EnumEntries<PlaybackStatus> lookup = EnumEntriesKt.enumEntries(values());
}
