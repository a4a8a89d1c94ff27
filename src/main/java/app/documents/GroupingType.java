package app.documents;

/**
 * BOOK here is distinct from ProductType.BOOK; the enums are unrelated types.
 */
public enum GroupingType {
  SERIES,
  BOOK,
  AUDIOBOOK,
  SONGBOOK,
  NONE;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
