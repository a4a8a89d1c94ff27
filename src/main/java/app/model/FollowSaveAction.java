/*
 * Distinguishes following, saving, or doing both as a single action.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FollowSaveAction {
    FOLLOW_AND_SAVE,
    FOLLOW,
    SAVE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
