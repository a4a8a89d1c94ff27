/*
 * Three page layouts, ending in NONE, cached in order by ENTRIES.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageLayout {
  DEFAULT,
  ARTICLE,
  NONE;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
