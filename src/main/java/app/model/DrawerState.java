/*
 * Two drawer states, CLOSE and OPEN, each returning its lower-case name, close or open, from
 * getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DrawerState
{
    CLOSE("close"),
    OPEN("open");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private DrawerState(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
