/*
 * Lists the supported authentication providers, each mapped to a lowercase string identifier.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Authentication provider
 */
public enum AuthProvider {
    AUTH0("auth0");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    AuthProvider(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string, which differs from name() in case, so compare against this when
     * reading provider strings.
     */
    public final String getValue() {
        return this.value;
    }
}
