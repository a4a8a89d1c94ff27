/*
 * Two billing periods, monthly and annual, with the entries cached as Kotlin EnumEntries.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillingPeriod {
    MONTHLY,
    ANNUAL;

    private static final EnumEntries<BillingPeriod> lookup = EnumEntriesKt.enumEntries(values());
}
