/*
 * Names five load states: in progress, loaded, empty and two kinds of error.
 */
package app.browse;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    LOADING,
    LOADED,
    EMPTY,
    CONNECTION_ERROR,
    OTHER_ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
