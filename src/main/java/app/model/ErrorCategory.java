/*
 * Error categories, each carrying a lowercase string that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCategory {
    /**
     * Each string equals the constant's name in lowercase, so READER_TYPE gives reader_type.
     */
    READER_TYPE("reader_type"),
    TOKEN("token"),
    DRM("drm"),
    PDF("pdf"),
    TIMEOUT("timeout"),
    GENERAL("general"),
    SERVER("server"),
    EPUB("epub"),;

    public final String getValue() {
        return value;
    }

    private final String value;

    ErrorCategory(String value) {
        this.value = value;
    }

    private static final EnumEntries<ErrorCategory> lookup = EnumEntriesKt.enumEntries(values());
}
