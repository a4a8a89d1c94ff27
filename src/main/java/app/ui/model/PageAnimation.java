/*
 * Two page show-and-hide animations, from the top or from the bottom. $ENTRIES follows declaration
 * order.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageAnimation {
  SHOW_AND_HIDE_FROM_TOP,
  SHOW_AND_HIDE_FROM_BOTTOM;

  private static final EnumEntries<PageAnimation> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
