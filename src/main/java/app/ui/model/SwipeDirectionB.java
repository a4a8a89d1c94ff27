/*
 * Same constants as SwipeDirection but a distinct type, so values cannot be compared with == or
 * assigned across the two.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SwipeDirectionB {
  UP,
  DOWN,
  NONE;

  private static final EnumEntries<SwipeDirectionB> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
