/*
 * Lists eight color themes; getEntries exposes them as a read-only list in declaration order,
 * COBALT through CARMINE.
 */
package player.actions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColorTheme {
    COBALT,
    AQUA,
    ORCHID,
    ASTER,
    FERN,
    CEDAR,
    SMOKE,
    CARMINE;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
