/*
 * Maps reader event keys to snake_case strings that equal the lowercased constant names, so for
 * example UNLOCK_DIALOG_ALTERNATE_TITLE gives unlock_dialog_alternate_title.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderEventKey {
  DOC_ID("doc_id"),
  DOCUMENT_TYPE("document_type"),
  READER_TYPE("reader_type"),
  DOC_TITLE("doc_title"),
  PROGRESS_OUT_OF_BOUNDS_REASON("progress_out_of_bounds_reason"),
  DOCUMENT_AVAILABLE_DATE("document_available_date"),
  FORMATTED_NEXT_BILLING_DATE("formatted_next_billing_date"),
  SAVE_PROMPT_SOURCE("save_prompt_source"),
  UNLOCK_INELIGIBLE_REASON("unlock_ineligible_reason"),
  UNLOCK_SOURCE("unlock_source"),
  UNLOCK_ACTION("unlock_action"),
  UNLOCK_DIALOG_ALTERNATE_TITLE("unlock_dialog_alternate_title"),
  /**
   * The trailing comma before this lone semicolon is legal Java, so a new constant can be added
   * after the last entry without editing the line above.
   */
  ;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  ReaderEventKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
