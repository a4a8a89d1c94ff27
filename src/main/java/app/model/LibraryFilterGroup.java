/*
 * Groups ContentType constants under a filter string. Each constant pairs a value with the list of
 * content types it covers, and every list is built once, when the enum initializes.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.List;

public enum LibraryFilterGroup {
    /**
     * MIXED takes every ContentType constant that exists when this enum initializes, so new
     * ContentType constants join it automatically.
     */
    MIXED("mixed", kotlin.collections.ArraysKt.toList(ContentType.values())),
    BOOK("book", kotlin.collections.CollectionsKt.listOf(ContentType.BOOK)),
    AUDIOBOOK("audiobook", kotlin.collections.CollectionsKt.listOf(ContentType.AUDIOBOOK)),
    DOCUMENT("document", kotlin.collections.CollectionsKt.listOf(ContentType.DOCUMENT)),
    /**
     * Sheet music is the one group spanning two content types, SONG and SONGBOOK.
     */
    SHEET_MUSIC("sheet_music", kotlin.collections.CollectionsKt.listOf(new ContentType[]{ContentType.SONG, ContentType.SONGBOOK})),
    /**
     * PODCAST_EPISODE and PODCAST_SERIES share the value "podcast", so getValue alone cannot tell
     * them apart.
     */
    PODCAST_EPISODE("podcast", kotlin.collections.CollectionsKt.listOf(ContentType.PODCAST_EPISODE)),
    PODCAST_SERIES("podcast", kotlin.collections.CollectionsKt.listOf(ContentType.PODCAST_SERIES)),
    MAGAZINE_ISSUE("issue", kotlin.collections.CollectionsKt.listOf(ContentType.PUBLICATION_ISSUE)),
    ARTICLE("article", kotlin.collections.CollectionsKt.listOf(ContentType.ARTICLE)),
    /**
     * UNKNOWN covers no content types at all.
     */
    UNKNOWN("unknown", kotlin.collections.CollectionsKt.emptyList());

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;
    private final List<ContentType> types;

    LibraryFilterGroup(String value, List<ContentType> types) {
        this.value = value;
        this.types = types;
    }

    public final String getValue() {
        return this.value;
    }
}
