/*
 * Six player lifecycle states from INITIALIZING to ENDED, using the same constants as
 * app.model.PlaybackStatus.
 */
package app.audio3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerState {
    INITIALIZING,
    PLAYING,
    PAUSED,
    SEEKING,
    STOPPED,
    ENDED;

    private static final EnumEntries<PlayerState> lookup = EnumEntriesKt.enumEntries(values());
}
