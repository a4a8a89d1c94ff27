package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeSection {
    TOP_CHARTS("top_charts"),
    WATCHED_DOCUMENTS("watched_documents"),
    MAGAZINE_ISSUES("magazine_issues"),
    RETURN_TO_CONTENT("return_to_content"),
    /**
     * SERVER_TYPE_SOLVIREL's string drops the SERVER_TYPE_ prefix, unlike the other entries, whose
     * strings match their lowercased names.
     */
    SERVER_TYPE_SOLVIREL("solvirel");

    public final String getValue() {
        return value;
    }

    private final String value;

    HomeSection(String value) {
        this.value = value;
    }

    private static final EnumEntries<HomeSection> lookup = EnumEntriesKt.enumEntries(values());
}
