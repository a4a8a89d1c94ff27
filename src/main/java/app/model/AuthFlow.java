/*
 * Names four authentication flows: login, signup and two subscribe variants, none of which carries
 * data.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthFlow {
    LOGIN,
    SIGNUP,
    SUBSCRIBE_MODAL,
    SUBSCRIBE_CC;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
