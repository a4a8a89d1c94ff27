/*
 * Two keys for saved-document events, doc_ids and saved_doc_count, read through getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SavedDocsParam {
    DOC_IDS("doc_ids"), SAVED_DOC_COUNT("saved_doc_count");

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor.
     */
    private final String value;

    SavedDocsParam(String value) {
        this.value = value;
    }

    private static final EnumEntries<SavedDocsParam> lookup = EnumEntriesKt.enumEntries(values());
}
