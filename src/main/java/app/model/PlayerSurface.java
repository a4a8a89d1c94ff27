/*
 * Constant names are lowercase, so name() itself gives strings like audio_player without a
 * separate value field.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerSurface {
    audio_player,
    control_center,
    miniplayer,
    waze;

    private static final EnumEntries<PlayerSurface> lookup = EnumEntriesKt.enumEntries(values());
}
