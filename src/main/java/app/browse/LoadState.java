package app.browse;

import enums.EntryList;
import enums.EntryLists;

/**
 * Load outcomes. EMPTY is kept apart from the errors, and errors are split into connection and
 * other.
 */
public enum LoadState {
    LOADING,
    LOADED,
    EMPTY,
    CONNECTION_ERROR,
    OTHER_ERROR;

    private static final EntryList entries = EntryLists.of(values());

}
