/*
 * Maps two player kinds to short strings: AUDIO_PLAYER gives player and EPUB_READER gives reader,
 * not their constant names.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerType {
  AUDIO_PLAYER("player"),
  EPUB_READER("reader");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  PlayerType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
