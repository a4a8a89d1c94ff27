/*
 * Two interaction kinds, view and click, each returning its lower-case string from getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewClickAction
{
    VIEW("view"),
    CLICK("click");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ViewClickAction(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
