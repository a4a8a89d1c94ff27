/*
 * Two document statuses, full and preview, each carrying the lowercase string read through
 * getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentStatus {
    DOCUMENT_STATUS_FULL("full"),
    DOCUMENT_STATUS_PREVIEW("preview");


    public final String getValue() {
        return value;
    }

    /**
     * Set once from the constructor and never reassigned.
     */
    private final String value;

    DocumentStatus(String value) {
        this.value = value;
    }

    private static final EnumEntries<DocumentStatus> lookup = EnumEntriesKt.enumEntries(values());
}
