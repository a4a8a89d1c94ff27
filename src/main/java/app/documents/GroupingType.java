/*
 * Five grouping types ending in NONE; ENTRIES holds them in declaration order.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupingType {
  SERIES,
  BOOK,
  AUDIOBOOK,
  SONGBOOK,
  NONE;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
