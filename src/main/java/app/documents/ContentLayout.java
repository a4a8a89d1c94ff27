/*
 * Two content layouts, DEFAULT and ARTICLE, cached in order by ENTRIES.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentLayout {
  DEFAULT,
  ARTICLE;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
