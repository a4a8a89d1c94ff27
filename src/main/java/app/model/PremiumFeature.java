/*
 * Premium features: unlocking premium titles, already-read titles, previews, an unlimited catalog
 * and offline content.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PremiumFeature
{
    UNLOCK_PREMIUM_TITLES,
    ALREADY_READ_TITLES,
    PREVIEW_TITLES,
    UNLIMITED_CATALOG,
    OFFLINE_CONTENT;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
