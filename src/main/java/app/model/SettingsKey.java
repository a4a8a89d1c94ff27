package app.model;

import enumentries.EntryList;
import enumentries.EntryLists;

/**
 * Maps each setting constant to the string key returned by getValue.
 */
public enum SettingsKey {
  SETTINGS_ROW("settings_row"),
  LANGAUGE_LOCALE("locale");

  private static final EntryList entries = EntryLists.of(values());
  private final String value;

  SettingsKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
