package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * This single key's string is just "id", unlike the prefixed "doc_id" keys.
 */
public enum IdEventKey {
    ID("id");

    private static final EnumEntries entries = EnumEntriesFactory.of(values());

    private final String value;

    IdEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
