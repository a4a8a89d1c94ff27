/*
 * Two reader actions: closing the reader and updating the app.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderAction {
    CLOSE_READER,
    UPDATE_APP;

    private static final EnumEntries<ReaderAction> lookup = EnumEntriesKt.enumEntries(values());
}
