/*
 * Three library actions as plain constants: save, mark finished and mark unfinished.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Library actions.
 */
public enum LibraryAction {
    SAVE_TO_LIBRARY, MARK_AS_FINISHED, MARK_AS_UNFINISHED;

    private static final EnumEntries<LibraryAction> lookup = EnumEntriesKt.enumEntries(values());
}
