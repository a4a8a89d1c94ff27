/*
 * Maps payment platforms to strings, and GOOGLE_PLAY yields google_play while
 * StoreType.GOOGLE_PLAY yields googleplay, so the two enums' strings are not interchangeable.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentPlatform {
  APPLE("apple"),
  WEB("web"),
  GOOGLE_PLAY("google_play"),
  UNKNOWN("unknown");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  PaymentPlatform(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
