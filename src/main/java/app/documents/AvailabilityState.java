package app.documents;

/**
 * valueOf throws IllegalArgumentException on unknown names; NONE is just another constant.
 */
public enum AvailabilityState {
  UNAVAILABLE,
  SAMPLE_ONLY,
  EXPIRING,
  AVAILABLE_SOON,
  NONE;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
