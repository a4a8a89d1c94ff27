/*
 * Maps podcast extra keys to strings, and EXTRA_PAGE_TITLE yields the bare string title, unlike
 * the podcast-prefixed strings of the other two constants.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PodcastExtraKey {
  EXTRA_PODCAST_SERIES_COLLECTION_IDS("podcast_series_collection_ids"),
  EXTRA_PODCAST_DOCUMENT_ID("podcast_document_id"),
  EXTRA_PAGE_TITLE("title");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  PodcastExtraKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
