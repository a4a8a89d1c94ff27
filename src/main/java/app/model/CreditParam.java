/*
 * Maps credit request parameters to snake_case strings, and DOC_ID yields document_id, so a
 * constant's name is not always the string getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreditParam {
  DOCUMENT_CREDIT_TYPES("document_credit_types"),
  RESTRICTED_CREDIT_TYPES("restricted_credit_types"),
  USER_ID("user_id"),
  DOC_ID("document_id"),
  PAGE("page");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private String value;

  CreditParam(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
