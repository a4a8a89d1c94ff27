/*
 * Three font sizes, each carrying a lowercase label returned by getLabel. For example, LARGEST has
 * the label "largest".
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FontSize {
  DEFAULT("default"),
  LARGE("large"),
  LARGEST("largest");

  private static final EnumEntries<FontSize> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String label;

  FontSize(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }
}
