/*
 * Single-constant enum whose getValue string equals its own constant name, REPORT_ISSUE_TAPPED.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportIssueAction {
  REPORT_ISSUE_TAPPED("REPORT_ISSUE_TAPPED");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  ReportIssueAction(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
