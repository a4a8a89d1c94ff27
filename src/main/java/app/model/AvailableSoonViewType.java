/*
 * Lists eight view kinds with no attached strings, so callers can tell them apart only by
 * identity, name() or ordinal, and reordering the constants changes their ordinals.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AvailableSoonViewType {
  USER_LIST_AVAILABLE_SOON_VIEW,
  CURATED_LIST_AVAILABLE_SOON_VIEW,
  DISCOVER_CAROUSEL_AVAILABLE_SOON_VIEW,
  SERIES_CAROUSEL_AVAILABLE_SOON_VIEW,
  SERIES_LIST_AVAILABLE_SOON_VIEW,
  SAVED_AVAILABLE_SOON_VIEW,
  BOOK_PAGE_HEADER_AVAILABLE_SOON_VIEW,
  SEARCH_SUGGESTION_AVAILABLE_SOON_VIEW;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
