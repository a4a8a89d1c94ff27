/*
 * Names the parameter keys for link events, each with its string from getValue. DOC_TYPE uses
 * camelCase "docType", while the other three use snake_case.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LinkEventKey {
    DOC_ID("doc_id"),
    KEY_ACTION("action"),
    SOURCE("source"),
    DOC_TYPE("docType");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    LinkEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
