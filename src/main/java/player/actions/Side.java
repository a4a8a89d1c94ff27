package player.actions;

import enums.EntryList;
import enums.EnumEntriesFactory;

public enum Side {
    LEFT,
    RIGHT;

    /**
     * Built from values() in declaration order: LEFT, then RIGHT.
     */
    private static final EntryList $ENTRIES = EnumEntriesFactory.create(values());
}
