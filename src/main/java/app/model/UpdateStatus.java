/*
 * Update check results, from unable to determine, through no update, available and recommended, to
 * required.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdateStatus
{
    UNABLE_TO_DETERMINE,
    NO_UPDATE_NEEDED,
    UPDATE_AVAILABLE,
    UPDATE_RECOMMENDED,
    UPDATE_REQUIRED;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
