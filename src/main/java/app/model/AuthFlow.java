package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * These are plain constants. Declaration order fixes the ordinals, with LOGIN as 0.
 */
public enum AuthFlow {
    LOGIN,
    SIGNUP,
    SUBSCRIBE_MODAL,
    SUBSCRIBE_CC;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
