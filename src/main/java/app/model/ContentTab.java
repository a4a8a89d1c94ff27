/*
 * Names three content tabs, root, saved and top charts, each mapped to the snake-case string
 * getValue returns, e.g. TOP_CHARTS to top_charts.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentTab
{
    ROOT("root"),
    SAVED("saved"),
    TOP_CHARTS("top_charts");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ContentTab(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
