/*
 * Share sources: a collection, a document, quotes as text or image, an annotation, or the
 * end-of-reading book tap.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShareSource {
    SHARE_COLLECTION,
    SHARE_DOC,
    SHARE_QUOTE,
    SHARE_IMAGE_QUOTE,
    SHARE_TEXT_QUOTE,
    SHARE_ANNOTATION,
    END_OF_READING_SCREEN_SHARE_BOOK_TAP;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
