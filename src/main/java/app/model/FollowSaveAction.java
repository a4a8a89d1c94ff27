package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * FOLLOW_AND_SAVE is its own constant, not a combination of the other two.
 */
public enum FollowSaveAction {
    FOLLOW_AND_SAVE,
    FOLLOW,
    SAVE;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
