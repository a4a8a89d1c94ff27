package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * DEFAULT is ordinal 0 and UPGRADING is ordinal 1.
 */
public enum UpgradeState {
    DEFAULT,
    UPGRADING;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
