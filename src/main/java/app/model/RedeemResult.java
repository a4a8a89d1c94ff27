/*
 * Maps redeem outcomes to strings that share the redeemed_confirmation_ prefix and differ only in
 * the success or failure suffix.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RedeemResult {
  SUCCESS("redeemed_confirmation_success"),
  FAILURE("redeemed_confirmation_failure");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  RedeemResult(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
