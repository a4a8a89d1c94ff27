package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Declaration order fixes the ordinals: TITLES is 0 and HISTORY is 4.
 */
public enum LibraryTab {
    TITLES,
    FOLLOWING,
    COLLECTIONS,
    NOTEBOOK,
    HISTORY;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
