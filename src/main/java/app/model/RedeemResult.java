package app.model;

import enumentries.EntryList;
import enumentries.EntryLists;

/**
 * Both values share the redeemed_confirmation_ prefix and differ only in the suffix.
 */
public enum RedeemResult {
  SUCCESS("redeemed_confirmation_success"),
  FAILURE("redeemed_confirmation_failure");

  private static final EntryList entries = EntryLists.of(values());
  private final String value;

  RedeemResult(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
