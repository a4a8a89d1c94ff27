/*
 * Nine playback commands covering play, pause, chapter moves, skipping, seeking and speed, with
 * the entries cached as Kotlin EnumEntries.
 */
package app.audio3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Commands that control playback.
 */
public enum PlaybackCommand {
    PLAY,
    PAUSE,
    PREV_CHAPTER,
    NEXT_CHAPTER,
    FAST_FORWARD,
    REWIND,
    SEEK,
    GO_TO_CHAPTER,
    SET_PLAYBACK_SPEED;

    private static final EnumEntries<PlaybackCommand> lookup = EnumEntriesKt.enumEntries(values());

}
