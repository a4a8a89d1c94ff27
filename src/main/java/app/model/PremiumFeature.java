package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Constants carry no string value; declaration order fixes their ordinals.
 */
public enum PremiumFeature
{
    UNLOCK_PREMIUM_TITLES,
    ALREADY_READ_TITLES,
    PREVIEW_TITLES,
    UNLIMITED_CATALOG,
    OFFLINE_CONTENT;

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
}
