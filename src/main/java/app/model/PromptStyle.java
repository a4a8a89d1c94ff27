/*
 * Two prompt styles, POPUP and BUTTON, with no string values.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromptStyle
{
    POPUP,
    BUTTON;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
