/*
 * Two chapter length values, long and short, with no attached data.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChapterLength {
    LONG, SHORT;

    private static final EnumEntries<ChapterLength> lookup = EnumEntriesKt.enumEntries(values());
}
