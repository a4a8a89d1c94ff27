package audioplayer;

/**
 * Holds one constant, AUDIOPLAYER_VERSION, and no other state.
 */
public enum AudioPlayerVersion {
  AUDIOPLAYER_VERSION;

  private static final Enums.EnumEntries ENTRIES = Enums.EnumEntriesFactory.of(values());
}
