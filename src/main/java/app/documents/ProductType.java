package app.documents;

/**
 * DEFAULT sits last; adding constants before it changes its ordinal.
 */
public enum ProductType {
  BOOK_SERIES,
  BOOK,
  AUDIOBOOK_SERIES,
  AUDIOBOOK,
  SHEET_MUSIC,
  ISSUE,
  PODCAST,
  DEFAULT;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
