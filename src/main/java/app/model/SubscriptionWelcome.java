package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Two welcome variants; the constants carry no string value of their own.
 */
public enum SubscriptionWelcome
{
    WELCOME_NEW_SUBSCRIBER,
    LIBRARY_UPGRADED;

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());

}
