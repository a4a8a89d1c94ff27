package player.actions;

import enums.EntryList;
import enums.EnumEntriesFactory;

public enum ColorTheme {
    COBALT,
    AQUA,
    ORCHID,
    ASTER,
    FERN,
    CEDAR,
    SMOKE,
    CARMINE;

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Built from values() after the constants, so entries follow declaration order.
     */
    private static final EntryList $ENTRIES = EnumEntriesFactory.create(values());
}
