/*
 * Maps paywall reasons to the strings returned by getValue, and several of them equal the
 * lowercased constant name, such as READ_FULL_TITLE giving read_full_title.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaywallReason {
  /**
   * AUTHENTICATION, STORE_OFFLINE, READ_FREE and READ_FREE_COUNTDOWN share names with
   * PaywallTrigger constants, but the two enums are distinct types.
   */
  AUTHENTICATION("authentication"),
  OPEN_UGC_LIMIT_REACHED("open_ugc_limit_reached"),
  READ_FULL_TITLE("read_full_title"),
  STORE_OFFLINE("store_offline"),
  SUBSCRIBE_CTA("subscribe_cta"),
  UPDATE_PAYMENT_DETAILS("update_payment_details"),
  READ_FREE("read_free"),
  READ_FREE_COUNTDOWN("read_free_countdown"),
  UNKNOWN("");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  PaywallReason(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
