/*
 * Maps five plan names to snake_case strings, and the _V2 constants give standard_v2 and plus_v2,
 * distinct from the plain standard and plus.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionPlan {
  STANDARD("standard"),
  PLUS("plus"),
  STANDARD_V2("standard_v2"),
  PLUS_V2("plus_v2"),
  LEGACY("legacy");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  SubscriptionPlan(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
