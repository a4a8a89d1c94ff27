package app.documents;

/**
 * Inserting a constant shifts ordinal() of every later constant.
 */
public enum CornerStyle {
  DEFAULT,
  CURVED_CORNERS_RIGHT,
  CURVED_CORNERS_ALL,
  DOG_EAR;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
