package app.model;

import enumentries.EntryList;
import enumentries.EntryLists;

/**
 * Three plain states with no string values; only name and ordinal identify them.
 */
public enum PromptDisplayState {
  SHOWN,
  NEVER_SHOWN,
  PENDING_SHOW;

  private static final EntryList entries = EntryLists.of(values());
}
