/*
 * Maps page attributes to strings, and PAGE_REFERRING_DOC_ID yields doc_id, the same string as
 * AnalyticsKey.KEY_DOC_ID and QuoteKey.DOC_ID.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageAttribute {
  PAGE_NAME("page"),
  PAGE_VARIATION("page_variation"),
  PAGE_REFERRING_DOC_ID("doc_id");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  PageAttribute(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
