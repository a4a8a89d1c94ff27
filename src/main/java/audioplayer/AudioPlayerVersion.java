/*
 * Single-constant enum with a Kotlin entries list built from values().
 */
package audioplayer;

public enum AudioPlayerVersion {
  AUDIOPLAYER_VERSION;

  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
