package app.model;

import enumentries.EntryList;
import enumentries.EntryLists;

/**
 * No string value; only the name and ordinal identify each constant.
 */
public enum BillingPeriod2 {
  ANNUAL,

  MONTHLY;

  private static final EntryList entries = EntryLists.of(values());
}
