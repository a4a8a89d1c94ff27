package app.subscription;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum Outcome {
    SUCCESS,
    FAILURE,
    UNKNOWN;

    /**
     * Built once from values(), which lists constants in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
