/*
 * Names three page event parameter keys, for the document id, the source and the page variant,
 * each exposing a snake_case string through getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageEventKey {
    DOC_ID("doc_id"),
    SOURCE("source"),
    PAGE_VARIANT("page_variant");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    PageEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
