package app.documents;

/**
 * Shares constant names with ContentLayout, yet the two types are unrelated.
 */
public enum PageLayout {
  DEFAULT,
  ARTICLE,
  NONE;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
