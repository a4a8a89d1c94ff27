/*
 * Holds one component type, BUTTON, whose getValue returns the lower-case string "button".
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ComponentType
{
    BUTTON("button");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ComponentType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
