package app.discovery.events;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface SubscriptionDrawer {
  /**
   * Suspending call. documentId is a long here, while ApiService takes int ids.
   */
  Object navigateToUpgradeDialog(long documentId, boolean isComingFromAudiobookReader, SubscriptionDrawerAction subscriptionDrawerAction, Continuation<? super Unit> continuation);

  enum SubscriptionDrawerAction {
    MANAGE_SUBSCRIPTION_DRAWER;

    /**
     * Built once from values() to back Kotlin's enum entries list.
     */
    private static final EnumEntries<SubscriptionDrawerAction> entries = EnumEntriesKt.enumEntries(values());
  }
}
