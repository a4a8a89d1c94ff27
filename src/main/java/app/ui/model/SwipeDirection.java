/*
 * Swipe directions UP, DOWN and NONE, a separate type from SwipeDirectionB despite the identical
 * constants.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SwipeDirection {
  UP,
  DOWN,
  NONE;

  private static final EnumEntries<SwipeDirection> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
