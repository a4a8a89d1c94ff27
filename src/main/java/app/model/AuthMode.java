/*
 * Lists the login, signup and unknown auth modes as plain enum constants.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthMode {
    LOGIN,
    SIGNUP,
    UNKNOWN;

    private static final EnumEntries<AuthMode> lookup = EnumEntriesKt.enumEntries(values());
}
