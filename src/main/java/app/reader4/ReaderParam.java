/*
 * Fixed set of reader parameter names, each holding the string key that getKey returns;
 * OFFSET_TYPE, for example, maps to "offset_type".
 */
package app.reader4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderParam {
    DOC_ID("doc_id"),
    DOC_TYPE("document_type"),
    OFFSET("offset"),
    OFFSET_TYPE("offset_type"),
    READER_VERSION("reader_version"),
    DESIRED_OFFSET("desired_offset"),
    CURRENT_OFFSET("current_offset");
    
    private static final EnumEntries lookup;
    private final String key;

    ReaderParam(String str) {
        this.key = str;
    }

    public final String getKey() {
        return this.key;
    }

    static {
        // Builds the Kotlin EnumEntries list once, when the class loads, in declaration order.
        ReaderParam[] values = values();
        lookup = EnumEntriesKt.enumEntries(values);
    }
}
