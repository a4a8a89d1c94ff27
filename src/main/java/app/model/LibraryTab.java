/*
 * Enumerates the five library tabs: titles, following, collections, notebook and history.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LibraryTab {
    TITLES,
    FOLLOWING,
    COLLECTIONS,
    NOTEBOOK,
    HISTORY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
