/*
 * Two scroll orientations, each with a lowercase label from getLabel; for example, VERTICAL gives
 * "vertical". $ENTRIES follows declaration order.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScrollOrientation {
  HORIZONTAL("horizontal"),
  VERTICAL("vertical");

  private static final EnumEntries<ScrollOrientation> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String label;

  ScrollOrientation(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }
}
