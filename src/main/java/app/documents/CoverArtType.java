/*
 * Pairs each cover art type with a fixed string key, set once by the constructor and returned by
 * getValue(); ENTRIES keeps the four constants in order.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoverArtType {
  SONG("song_mobile"),
  AUDIOBOOK("audiobook_square"),
  DOCUMENT("word_document"),
  COLLECTION("document_collection_wide");
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
  private final String value;

  CoverArtType(String str) {
    this.value = str;
  }

  public final String getValue() {
    return this.value;
  }
}
