/*
 * View source tags, each paired with the lowercase string that getValue returns, with the entries
 * cached as Kotlin EnumEntries.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewSource {
    ACCOUNT_PAGE("account_page"),
    BULK_EDIT("bulk_edit"),
    VIEW_ALL("view_all"),
    ISSUE_PAGE("issue_page"),
    QUICK_VIEW("quick_view"),
    BOOK_PAGE("book_page"),
    SAVED_FOLLOWING("saved_following"),
    AUDIO_PLAYER("audio_player"),
    FOLLOW_MAGAZINES("follow_magazines");

    private final String value;

    ViewSource(String value) {
        this.value = value;
    }

    /**
     * Every value here is the constant name in lowercase, for example SAVED_FOLLOWING gives
     * saved_following.
     */
    public final String getValue() {
        return value;
    }

    private static final EnumEntries<ViewSource> lookup = EnumEntriesKt.enumEntries(values());
}
