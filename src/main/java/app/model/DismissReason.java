/*
 * Five reasons a message can close, from button taps and swipes to replacement and timeout.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Reason a message was dismissed.
 */
public enum DismissReason {
    ACTION_BUTTON_CLICK,
    REPLACED_BY_NEW_MESSAGE,
    MANUAL_DISMISS,
    USER_SWIPE,
    TIMEOUT;

    private static final EnumEntries<DismissReason> lookup = EnumEntriesKt.enumEntries(values());
}
