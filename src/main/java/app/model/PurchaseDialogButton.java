/*
 * Purchase dialog buttons, each mapped to a string through getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseDialogButton {
    SUBSCRIPTION("subscription"),
    /**
     * Reports plan_option, unlike PurchaseConfirmationAction.CONFIRM_PURCHASE, which reports
     * confirm_standard.
     */
    CONFIRM_PURCHASE("plan_option"),
    CLOSE("close");

    private final String value;

    PurchaseDialogButton(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private static final EnumEntries<PurchaseDialogButton> lookup = EnumEntriesKt.enumEntries(values());
}
