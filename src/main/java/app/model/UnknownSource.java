package app.model;

import enumentries.EntryList;
import enumentries.EntryLists;

/**
 * One-constant enum; getValue always returns unknown.
 */
public enum UnknownSource {
  UNKNOWN("unknown");

  private static final EntryList entries = EntryLists.of(values());
  private String value;

  UnknownSource(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
