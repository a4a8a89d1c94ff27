/*
 * Two review actions, creating or updating a review's text, as plain constants.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewAction {
    CREATE_REVIEW_TEXT,
    UPDATE_REVIEW_TEXT;

    private static final EnumEntries<ReviewAction> lookup = EnumEntriesKt.enumEntries(values());
}
