/*
 * Single-constant enum whose UNKNOWN constant gives unknown, the same string as
 * PaymentPlatform.UNKNOWN and ScreenSource.UNKNOWN.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UnknownSource {
  UNKNOWN("unknown");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private String value;

  UnknownSource(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
