/*
 * Review event names, each carrying the uppercase string that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewEvent {
    EVENT_REVIEW_DELETED("REVIEW_DELETED"),
    EVENT_REVIEW_CREATED("REVIEW_CREATED"),
    EVENT_REVIEW_UPDATED("REVIEW_UPDATED"),
    /**
     * Unlike its name, EVENT_DOCUMENT_REDEEM returns CREDIT_PURCHASE_FLOW.
     */
    EVENT_DOCUMENT_REDEEM("CREDIT_PURCHASE_FLOW");

    public final String getValue() {
        return value;
    }

    private final String value;

    ReviewEvent(String value) {
        this.value = value;
    }

    private static final EnumEntries<ReviewEvent> lookup = EnumEntriesKt.enumEntries(values());
}
