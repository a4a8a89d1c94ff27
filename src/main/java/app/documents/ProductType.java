/*
 * Eight product types, with DEFAULT last; ENTRIES keeps every constant in declaration order.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductType {
  BOOK_SERIES,
  BOOK,
  AUDIOBOOK_SERIES,
  AUDIOBOOK,
  SHEET_MUSIC,
  ISSUE,
  PODCAST,
  DEFAULT;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
