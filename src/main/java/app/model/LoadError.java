/*
 * Two load failure kinds, each carrying its lowercase name as the string getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadError {
    DATA_ERROR("data_error"),
    TYPE_NOT_RECOGNIZED("type_not_recognized");

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor.
     */
    private final String value;

    LoadError(String value) {
        this.value = value;
    }

    private static final EnumEntries<LoadError> lookup = EnumEntriesKt.enumEntries(values());
}
