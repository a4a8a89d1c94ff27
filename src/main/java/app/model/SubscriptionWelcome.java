/*
 * Two welcome variants, a new subscriber or an upgraded library, with no string values.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionWelcome
{
    WELCOME_NEW_SUBSCRIBER,
    LIBRARY_UPGRADED;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
