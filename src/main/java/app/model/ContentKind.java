/*
 * Separates podcast episodes from all other content, which falls under DEFAULT.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentKind {
    PODCAST_EPISODE,
    DEFAULT;

    private static final EnumEntries<ContentKind> lookup = EnumEntriesKt.enumEntries(values());
}
