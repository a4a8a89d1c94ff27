/*
 * Names cross-link events with the upper-case strings that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CrossLinkEvent
{
    /**
     * The constant name has an underscore in CROSS_LINK that the string CROSSLINK_POPUP_CLICKED
     * lacks, so match on getValue, not name().
     */
    CROSS_LINK_POPUP_CLICKED("CROSSLINK_POPUP_CLICKED"),
    CROSS_LINK_BUTTON_CLICKED("CROSSLINK_BUTTON_CLICKED"),
    CROSSLINK_END_RECIPIENT("CROSSLINK_END_RECIPIENT");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private CrossLinkEvent(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
