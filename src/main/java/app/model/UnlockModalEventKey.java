/*
 * Names keys and click values for unlock modal events, read through getValue. UNLOCK_MODAL_TYPE
 * and CLICK_CTA_UNLOCK share "unlock_title", so the string alone cannot show which constant
 * produced it.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UnlockModalEventKey {
    UNLOCK_MODAL_TYPE("unlock_title"),
    CLICK_TYPE_CLOSE("close"),
    CLICK_TYPE_BUTTON("premium_credits"),
    CLICK_CTA_CANCEL("cancel_unlock"),
    CLICK_CTA_CLOSE("close_modal"),
    CLICK_CTA_UNLOCK("unlock_title"),
    CLICK_CTA_UNLOCK_DOWNLOAD("unlock_and_download");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    UnlockModalEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
