/*
 * Maps view event kinds to two-letter codes, for example PAGE_VIEW to pv and RECOMMENDATION_CLICK
 * to rc.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewEventCode {
  PAGE_VIEW("pv"),
  MODULE_VIEW("mv"),
  RECOMMENDATION_VIEW("rv"),
  MODULE_CLICK("mc"),
  RECOMMENDATION_CLICK("rc");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  ViewEventCode(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }

  /**
   * Nested enums are implicitly static, so ViewIdKey constants exist without any ViewEventCode
   * instance, and each constant maps to a two-letter code of its own, such as VIEW_ID to vi.
   */
  public enum ViewIdKey {
    VIEW_ID("vi"),
    COMPILATION_ID("ci"),
    MODULE_ID("mi"),
    RECOMMENDATION_ID("ri");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    ViewIdKey(String value) {
      this.value = value;
    }

    public final String getValue() {
      return value;
    }
  }
}
