/*
 * Lists four annotation kinds. $ENTRIES is filled once from values(), so its order follows the
 * declaration order.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnnotationType2 {
  FILTER_INDICATOR,
  BOOKMARK,
  HIGHLIGHT,
  NOTE;

  private static final EnumEntries<AnnotationType2> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
