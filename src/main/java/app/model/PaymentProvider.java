/*
 * Payment providers, each with the lowercase string that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentProvider {
    /**
     * CREDIT_CARD is the one constant whose string differs from its name: it returns solvirel.
     */
    CREDIT_CARD("solvirel"),
    APPLE("apple"),
    GOOGLE_PLAY("google_play"),
    PAYPAL("paypal"),
    FREE("free"),
    ADMIN("admin"),
    CREDIT("credit"),
    FORTUMO("fortumo"),
    UNKNOWN("unknown"),;

    public final String getValue() {
        return value;
    }

    private final String value;

    PaymentProvider(String value) {
        this.value = value;
    }

    private static final EnumEntries<PaymentProvider> lookup = EnumEntriesKt.enumEntries(values());
}
