/*
 * Maps store types to strings written without separators, such as googleplay and samsungapps,
 * unlike the underscored strings of PaymentPlatform.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StoreType {
  GOOGLE_PLAY("googleplay"),
  SAMSUNG_APPS("samsungapps"),
  NONSTORE("nonstore");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  StoreType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
