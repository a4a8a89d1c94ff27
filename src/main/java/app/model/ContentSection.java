/*
 * Names thirteen content sections with no attached strings, and their ordinals follow declaration
 * order, which here is alphabetical.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentSection {
  AVAILABLE_SOON,
  BOOKPAGE,
  CURATED_LIST,
  DOCUMENT_LIST,
  PROFILE_PAGE_CAROUSEL,
  QUICK_VIEW,
  SAVED_HISTORY,
  SAVED_LISTS,
  SAVED_TITLES,
  SEARCH,
  SERIES_BOOKPAGE,
  SERIES_LIST,
  TOP_CHARTS;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
