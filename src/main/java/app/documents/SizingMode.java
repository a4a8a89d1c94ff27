/*
 * Three sizing modes, ending in NONE, cached in order by ENTRIES.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SizingMode {
  FIXED_WIDTH,
  FIXED_HEIGHT,
  NONE;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
