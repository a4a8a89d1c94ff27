/*
 * Three page positions within a chapter, the last chapter or a preview. $ENTRIES keeps declaration
 * order.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageLocation {
  PAGE_IN_CHAPTER,
  PAGE_IN_LAST_CHAPTER,
  PAGE_IN_LAST_CHAPTER_IN_PREVIEW;

  private static final EnumEntries<PageLocation> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
