/*
 * Playback commands: play, pause, chapter jumps, fast forward, rewind, seek, go to chapter and set
 * playback speed.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerAction
{
    PLAY,
    PAUSE,
    PREV_CHAPTER,
    NEXT_CHAPTER,
    FAST_FORWARD,
    REWIND,
    SEEK,
    GO_TO_CHAPTER,
    SET_PLAYBACK_SPEED;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
