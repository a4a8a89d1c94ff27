/*
 * Maps document property names to the lowercase keys returned by getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentProperty {
    RATING("rating"),
    TEXT_LENGTH("text_length"),
    WORD_LENGTH("word_length"),
    RATING_TYPE("rating_type"),
    DOC_ID("doc_id"),
    DOCUMENT_TYPE("document_type"),
    /**
     * The redeem source and stage keys drop the DOCUMENT_REDEEM prefix, so their strings are just
     * source and stage.
     */
    DOCUMENT_REDEEM_SOURCE("source"),
    DOCUMENT_REDEEM_STAGE("stage"),
    DEVICE_ID("device_id"),
    PROGRESS("progress"),;

    public final String getValue() {
        return value;
    }

    private final String value;

    DocumentProperty(String value) {
        this.value = value;
    }

    private static final EnumEntries<DocumentProperty> lookup = EnumEntriesKt.enumEntries(values());
}
