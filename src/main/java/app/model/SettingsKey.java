/*
 * Maps two settings keys to strings: SETTINGS_ROW gives settings_row and LANGAUGE_LOCALE gives
 * locale.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsKey {
  SETTINGS_ROW("settings_row"),
  LANGAUGE_LOCALE("locale");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  SettingsKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
