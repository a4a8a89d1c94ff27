/*
 * Three snackbar durations: long, short and indefinite.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SnackbarDuration {
    LONG, SHORT, INDEFINITE;

    private static final EnumEntries<SnackbarDuration> lookup = EnumEntriesKt.enumEntries(values());
}
