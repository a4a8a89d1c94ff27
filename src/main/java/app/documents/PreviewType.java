package app.documents;

/**
 * NONE is its own constant, distinct from DEFAULT and from null.
 */
public enum PreviewType {
  DEFAULT,
  PDF,
  NONE;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
