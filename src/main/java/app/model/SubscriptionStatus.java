/*
 * Eleven subscription states; DUNNING_0 through DUNNING_4 are declared in order, so their ordinal
 * rises with the stage number.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Possible subscription states.
 */
public enum SubscriptionStatus {
    ACTIVE,
    TRIALING,
    PAUSED_TRIALING,
    CANCELED_TRIALING,
    PAUSED,
    CANCELED,
    DUNNING_0,
    DUNNING_1,
    DUNNING_2,
    DUNNING_3,
    DUNNING_4;

    private static final EnumEntries<SubscriptionStatus> lookup = EnumEntriesKt.enumEntries(values());
}
