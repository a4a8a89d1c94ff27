/*
 * Constants for four book menu actions: more like this, don't show again, and marking a book
 * finished or unfinished.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BookMenuAction {
    MORE_LIKE_THIS,
    DONT_SHOW_AGAIN,
    MARK_FINISHED,
    MARK_UNFINISHED;

    private static final EnumEntries<BookMenuAction> lookup = EnumEntriesKt.enumEntries(values());
}
