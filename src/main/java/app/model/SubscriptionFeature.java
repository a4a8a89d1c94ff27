/*
 * Seven subscription features as plain constants, two of them tied to the manual transition.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Specific features available for subscription plans.
 */
public enum SubscriptionFeature {
    PREMIUM_TITLES,
    UNLIMITED_ACCESS,
    EBOOKS_AND_AUDIOBOOKS,
    PERSONALIZED_RECS,
    COMPLIMENTARY_ACCESS,
    /**
     * Both MANUAL_TRANSITION constants are listed after the general features.
     */
    MANUAL_TRANSITION_ACCESS_TITLES_WITH_UNLOCKS,
    MANUAL_TRANSITION_UNLIMITED_TITLES;

    private static final EnumEntries<SubscriptionFeature> lookup = EnumEntriesKt.enumEntries(values());
}
