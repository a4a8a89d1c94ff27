/*
 * Maps quote keys to snake_case strings, and DOC_ID gives doc_id and DOC_TITLE gives doc_title,
 * matching the strings of ReaderEventKey's constants of the same names.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuoteKey {
  DOC_ID("doc_id"),
  SELECTED_TEXT("selected_text"),
  IS_QUOTE_TRUNCATED("is_quote_truncated"),
  DOC_TITLE("doc_title"),
  DOC_AUTHOR("doc_author");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  QuoteKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
