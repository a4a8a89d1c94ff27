/*
 * Maps screen sources to lowercase strings, and audio_player, reader and quickview also appear
 * among the ReferrerSource strings.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenSource {
  ACCOUNTS_TAB("accounts_tab"),
  AUDIO_PLAYER("audio_player"),
  READER("reader"),
  QUICKVIEW("quickview"),
  CAROUSEL("carousel"),
  UNKNOWN("unknown");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  ScreenSource(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
