/*
 * Actions on a purchase confirmation, each mapped to the string getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseConfirmationAction {
    /**
     * Reports confirm_standard, and DISMISS reports close_modal, so these values differ from the
     * constant names.
     */
    CONFIRM_PURCHASE("confirm_standard"),
    CONFIRM_PLANS_TRANSITION("confirm_plans_transition"),
    CANCEL("cancel"),
    CLOSE("close"),
    DISMISS("close_modal"),
    KEEP_SUBSCRIPTION("keep_subscription");

    private final String value;

    PurchaseConfirmationAction(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private static final EnumEntries<PurchaseConfirmationAction> lookup = EnumEntriesKt.enumEntries(values());
}
