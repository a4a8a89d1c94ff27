/*
 * Three back-navigation cases, each fixing an enabled flag and the PopupDisplayMode to switch to.
 * Only BACK_FROM_DICTIONARY is disabled, and it targets SHOW_SELECTION_MODE. Both values are set
 * per constant and cannot change afterwards.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderBackAction {
  STANDARD(true, PopupDisplayMode.SHOW_AFTER_EPUB_DISPLAY),
  BACK_FROM_DICTIONARY(false, PopupDisplayMode.SHOW_SELECTION_MODE),
  BACK_FROM_NOTE_CREATION(true, PopupDisplayMode.HIDE_SELECTION_MODE);

  private static final EnumEntries<ReaderBackAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final boolean enabled;

  private final PopupDisplayMode target;

  ReaderBackAction(boolean enabled, PopupDisplayMode target) {
    this.enabled = enabled;
    this.target = target;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final PopupDisplayMode getTarget() {
    return this.target;
  }
}
