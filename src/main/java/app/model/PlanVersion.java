/*
 * Maps plan versions to strings, and LEGACY yields legacy, the same string as
 * SubscriptionPlan.LEGACY, although the two enums are separate types.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlanVersion {
  LEGACY("legacy"),
  PLANS_V0("plans_v0"),
  PLANS_V2("plans_v2");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  PlanVersion(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
