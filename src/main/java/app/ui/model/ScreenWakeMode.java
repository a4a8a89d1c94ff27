/*
 * Two screen wake choices, keeping the screen on or allowing it to turn off. $ENTRIES keeps
 * declaration order.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenWakeMode {
  KEEP_SCREEN_ON,
  ALLOW_SCREEN_TO_TURN_OFF;

  private static final EnumEntries<ScreenWakeMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
