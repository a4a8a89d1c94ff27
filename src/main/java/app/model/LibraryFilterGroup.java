package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;
import java.util.List;

public enum LibraryFilterGroup {
    /**
     * MIXED is built from ContentType.values(), so adding a ContentType constant also changes this
     * group.
     */
    MIXED("mixed", kotlin.collections.l_2.h1(ContentType.values())),
    BOOK("book", kotlin.collections.s_2.e(ContentType.BOOK)),
    AUDIOBOOK("audiobook", kotlin.collections.s_2.e(ContentType.AUDIOBOOK)),
    DOCUMENT("document", kotlin.collections.s_2.e(ContentType.DOCUMENT)),
    SHEET_MUSIC("sheet_music", kotlin.collections.s_2.q(new ContentType[]{ContentType.SONG, ContentType.SONGBOOK})),
    PODCAST_EPISODE("podcast", kotlin.collections.s_2.e(ContentType.PODCAST_EPISODE)),
    /**
     * PODCAST_EPISODE and PODCAST_SERIES share the value "podcast", so getValue alone cannot tell
     * them apart.
     */
    PODCAST_SERIES("podcast", kotlin.collections.s_2.e(ContentType.PODCAST_SERIES)),
    MAGAZINE_ISSUE("issue", kotlin.collections.s_2.e(ContentType.PUBLICATION_ISSUE)),
    ARTICLE("article", kotlin.collections.s_2.e(ContentType.ARTICLE)),
    UNKNOWN("unknown", kotlin.collections.s_2.n());

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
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
