/*
 * Two migration kinds for the v2 plan, each with a short string from getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriberMigration {
    /**
     * The strings name the user, not the move: legacy_user for the upgrade and new_user for new
     * subscribers.
     */
    SUBSCRIBER_UPGRADED_FROM_LEGACY_TO_V2_PLAN("legacy_user"),
    NEW_SUBSCRIBER_TO_V2_PLAN("new_user");

    public final String getValue() {
        return value;
    }

    private final String value;

    SubscriberMigration(String value) {
        this.value = value;
    }

    private static final EnumEntries<SubscriberMigration> lookup = EnumEntriesKt.enumEntries(values());
}
