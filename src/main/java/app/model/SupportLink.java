/*
 * Holds support addresses for the terms of service, the privacy policy and new support requests;
 * getValue returns each as a complete absolute URL string.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Support links
 */
public enum SupportLink {
    TERMS_OF_SERVICE("https://support.example/hc/articles/210129326"),
    PRIVACY_POLICY("https://support.example/hc/articles/210129366"),
    CUSTOMER_SUPPORT("https://support.example/hc/requests/new");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    SupportLink(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
