package audioplayer;

/**
 * Holds one constant, AUDIOPLAYER_VERSION, and no other state.
 */
public enum AudioPlayerVersion {
  AUDIOPLAYER_VERSION;

  private static final enums.EnumEntries ENTRIES = enums.EnumEntriesFactory.of(values());
}
