package app.documents;

/**
 * Unlike PageLayout, this enum has no NONE constant.
 */
public enum ContentLayout {
  DEFAULT,
  ARTICLE;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
