package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Authentication provider
 */
public enum AuthProvider {
    /**
     * This is the single provider. getValue returns its lowercase string, not the constant name.
     */
    AUTH0("auth0");

    private static final EnumEntries entries = EnumEntriesFactory.of(values());

    private final String value;

    AuthProvider(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
