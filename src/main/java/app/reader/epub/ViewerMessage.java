/*
 * Viewer status and error messages. Each is mapped to a key equal to its constant name in lower
 * case; for example, CHAPTER_FAILED_STORAGE has the key "chapter_failed_storage".
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewerMessage {
    CHAPTER_FAILED("chapter_failed"),
    NO_CONNECTION("no_connection"),
    AUTO_RELOAD("auto_reload"),
    RETRY("retry"),
    TABLE_TOO_LARGE("table_too_large"),
    ERROR("error"),
    LOADING("loading"),
    CHAPTER_FAILED_STORAGE("chapter_failed_storage"),
    CONTENT_FAILED("content_failed"),
    CURRENTLY_OFFLINE("currently_offline"),
    NO_STORAGE("no_storage");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String key;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    ViewerMessage(String key) {
        this.key = key;
    }

    /**
     * Returns the fixed lowercase key given to the constructor.
     */
    @NotNull
    public final String getKey() {
        return this.key;
    }
}
