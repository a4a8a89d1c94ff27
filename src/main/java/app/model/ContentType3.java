/*
 * Enumerates ten content kinds: books and their series, documents, articles, publication issues,
 * audiobooks and their series, sheet music, and podcast episodes and series.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType3 {
    BOOK,
    BOOK_SERIES,
    DOCUMENT,
    ARTICLE,
    PUBLICATION_ISSUE,
    AUDIOBOOK,
    AUDIOBOOK_SERIES,
    SHEET_MUSIC,
    PODCAST_EPISODE,
    PODCAST_SERIES;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
