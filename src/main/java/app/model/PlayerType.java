package app.model;

import enumentries.EntryList;
import enumentries.EntryLists;

/**
 * AUDIO_PLAYER maps to player and EPUB_READER maps to reader.
 */
public enum PlayerType {
  AUDIO_PLAYER("player"),
  EPUB_READER("reader");

  private static final EntryList entries = EntryLists.of(values());
  private final String value;

  PlayerType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
