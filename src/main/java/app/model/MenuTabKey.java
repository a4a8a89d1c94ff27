/*
 * Holds two key strings, and SELECTED_MENU maps to an upper-case string while
 * HOME_MENU_SELECTED_TAB maps to content_type.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MenuTabKey {
  SELECTED_MENU("ARG_SELECTED_TAB"),
  HOME_MENU_SELECTED_TAB("content_type");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  MenuTabKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
