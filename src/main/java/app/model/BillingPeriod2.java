/*
 * Two billing periods, annual and monthly, with no attached strings.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillingPeriod2 {
  ANNUAL,

  MONTHLY;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
