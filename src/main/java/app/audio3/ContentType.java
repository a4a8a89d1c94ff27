/*
 * Separates podcast episodes from audiobooks, with the entries cached in a Kotlin EnumEntries
 * list.
 */
package app.audio3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    PODCAST_EPISODE,
    AUDIOBOOK;

    private static final EnumEntries<ContentType> lookup = EnumEntriesKt.enumEntries(values());
}
