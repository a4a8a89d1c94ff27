/*
 * Maps analytics constants to the lowercase strings returned by getValue, and the KEY_ and ACTION_
 * prefixes split the constants into two groups within one enum.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsKey {
  KEY_ACTION("action"),
  KEY_SOURCE("source"),
  KEY_DOC_ID("doc_id"),
  KEY_DOC_TYPE("doc_type"),
  KEY_READER_VERSION("reader_version"),
  ACTION_ADDED("added"),
  ACTION_REMOVED("removed");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  AnalyticsKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
