/*
 * Four reader themes with explicit indexes 0 to 3. getIndex returns that stored number, so
 * reordering the constants changes ordinal() but not getIndex().
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderTheme {
  DAY(0),
  NIGHT(1),
  SEPIA(2),
  GRAY(3);

  private static final EnumEntries<ReaderTheme> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final int index;

  ReaderTheme(int index) {
    this.index = index;
  }

  public final int getIndex() {
    return this.index;
  }
}
