/*
 * Maps content types to the snake_case strings returned by getValue, and those strings are not
 * always derived from the constant names.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
  DOCUMENT("document"),
  BOOK("book"),
  BOOK_EXCERPT("book_excerpt"),
  BOOK_UNAVAILABLE("book_unavailable"),
  ARTICLE("article"),
  PUBLICATION_ISSUE("publication_issue"),
  AUDIOBOOK("audiobook"),
  /**
   * SONG gives sheet_music_chapter and SONGBOOK gives sheet_music, so matching on getValue and
   * matching on name() give different results for these two.
   */
  SONG("sheet_music_chapter"),
  SONGBOOK("sheet_music"),
  PODCAST_EPISODE("podcast_episode"),
  PODCAST_SERIES("podcast");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  ContentType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
