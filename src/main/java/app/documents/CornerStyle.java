/*
 * Four corner styles, from DEFAULT to DOG_EAR, cached in order by ENTRIES.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CornerStyle {
  DEFAULT,
  CURVED_CORNERS_RIGHT,
  CURVED_CORNERS_ALL,
  DOG_EAR;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
