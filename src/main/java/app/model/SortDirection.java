package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * There are only two directions and no string form. NEWEST is ordinal 0.
 */
public enum SortDirection {
    NEWEST,
    OLDEST;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
