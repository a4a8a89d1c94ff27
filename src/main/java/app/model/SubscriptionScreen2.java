/*
 * Two subscription screens, plan selection and the confirmation dialog, as plain constants.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionScreen2 {
    PLAN_SELECTION,
    SUBSCRIPTION_CONFIRMATION_DIALOG;

    private static final EnumEntries<SubscriptionScreen2> lookup = EnumEntriesKt.enumEntries(values());
}
