/*
 * Lists why a view was dismissed: an X click, a CTA click, a content click, cancellation, or an
 * unknown cause.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DismissReason2 {
    X_CLICKED,
    CTA_CLICKED,
    CONTENT_CLICKED,
    CANCELLED,
    UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
