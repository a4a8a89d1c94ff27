/*
 * Two layout types, LIST and CAROUSEL, each built with its lower-case string.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LayoutType
{

    LIST("list"),
    CAROUSEL("carousel");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private LayoutType(String value)
    {
        this.value = value;
    }

}
