package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Declaration runs from narrow to wide. Reordering changes the ordinals and any comparison made on
 * them.
 */
public enum ScreenWidth {
    NARROW,
    MEDIUM,
    WIDE;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
