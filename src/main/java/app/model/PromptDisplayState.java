/*
 * Three display states for a prompt, with no attached strings.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromptDisplayState {
  SHOWN,
  NEVER_SHOWN,
  PENDING_SHOW;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
