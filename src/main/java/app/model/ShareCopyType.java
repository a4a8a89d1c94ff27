/*
 * Pairs the two share cases, your own collection or someone else's, with a subject string and a
 * text string for the share message. SELF uses the own-collection strings, matching
 * CollectionType.CURATED's title, and OTHER uses the other-collection strings, matching LIST.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Subject and text keys used to share a collection
 */
public enum ShareCopyType {
    SELF("copy_share_own_collection_subject", "copy_share_own_collection_text"),
    OTHER("copy_share_other_collection_subject", "copy_share_other_collection_text");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String subject;

    private final String text;

    ShareCopyType(String subject, String text) {
        this.subject = subject;
        this.text = text;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getText() {
        return this.text;
    }
}
