/*
 * Two content sources, with the entries cached in a Kotlin EnumEntries list built from values().
 */
package app.audio3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentSource {
    SOLVIREL_EVERAND,
    PODCAST;

    private static final EnumEntries<ContentSource> lookup = EnumEntriesKt.enumEntries(values());
}
