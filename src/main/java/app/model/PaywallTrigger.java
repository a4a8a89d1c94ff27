/*
 * Lists nineteen paywall triggers with no attached strings, and four of those names also appear in
 * PaywallReason, although the two enums are distinct types.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaywallTrigger {
  STANDARD_ACTION,
  BLOCK_USER,
  FOLLOW_ITEM,
  READ_FREE,
  READ_FREE_COUNTDOWN,
  ADD_NOTE,
  ADD_TO_COLLECTION,
  AUTHENTICATION,
  BOOKMARK,
  HIGHLIGHT_TEXT,
  LEAVE_A_RATING,
  START_A_COLLECTION,
  GET_UNLIMITED_UGC,
  LISTEN_TO_AUDIOBOOK,
  READ_BOOK,
  READ_ARTICLE,
  REDEEM_BOOK,
  STORE_OFFLINE,
  START_WAZE;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
