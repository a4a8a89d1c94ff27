/*
 * Five availability states, with NONE last; ENTRIES holds every constant in declaration order.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AvailabilityState {
  UNAVAILABLE,
  SAMPLE_ONLY,
  EXPIRING,
  AVAILABLE_SOON,
  NONE;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
