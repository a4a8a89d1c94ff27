/*
 * Lists why a document may be locked: preview, throttling with or without an available date, plan
 * upgrade, unlock, or generic.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentLockReason
{
    DOCUMENT_IS_PREVIEW,
    DOCUMENT_IS_THROTTLED_WITH_AVAILABLE_DATE,
    DOCUMENT_IS_THROTTLED_WITHOUT_AVAILABLE_DATE,
    DOCUMENT_NEEDS_PLAN_UPGRADE_TO_PLUS_V0,
    DOCUMENT_NEEDS_UNLOCK,
    DOCUMENT_NEEDS_UNLOCK_WITHOUT_UNLOCKS,
    GENERIC_REASON;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
