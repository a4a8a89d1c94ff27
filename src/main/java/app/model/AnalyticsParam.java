/*
 * Analytics parameter keys, each constant carrying the lowercase key string that getValue returns,
 * with entries cached as Kotlin EnumEntries.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsParam {
    DOCUMENT_ID("doc_id"),
    ACTION("action"),
    SOURCE("source"),
    FOLLOW_ID("follow_id"),
    PUBLICATION_NAME("publication_name"),
    FOLLOWED_ITEM_TYPE("followed_item_type"),
    OBJECT_ID("object_id"),
    EXIT_DIALOG_TYPE("exit_dialog_type");

    private final String value;

    AnalyticsParam(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string rather than name(), so DOCUMENT_ID yields doc_id.
     */
    public final String getValue() {
        return value;
    }

    private static final EnumEntries<AnalyticsParam> lookup = EnumEntriesKt.enumEntries(values());
}
