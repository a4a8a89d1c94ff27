/*
 * Review flow screens: the review form, end of reading, and a remove-review confirmation dialog.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewFlowScreen
{
    REVIEW_FORM,
    END_OF_READING,
    REMOVE_REVIEW_CONFIRMATION_DIALOG;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
