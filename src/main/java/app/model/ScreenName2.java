/*
 * Screen names with the snake-case strings that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenName2
{
    ACCOUNT_PAGE("account_page"),
    APP_INTRO("app_intro"),
    ARTICLE_READER("article_reader"),
    BROWSE("browse"),
    BOOK_PAGE("book_page"),
    HOME("home"),
    READER("reader"),
    /**
     * UNKNOWN carries the string unknown, unlike ContributorRole.UNKNOWN, so getValue never
     * returns null here.
     */
    UNKNOWN("unknown");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ScreenName2(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
