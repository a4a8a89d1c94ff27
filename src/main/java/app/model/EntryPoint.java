/*
 * Lists entry points as bare constants with no string value, from the home page and toolbar to the
 * preview HUD and accessibility action.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EntryPoint
{
    HOME_PAGE,
    TOOLBAR,
    BOOKPAGE_HEADER,
    CONTENT_AUTHORIZATION,
    PREVIEW_HUD,
    UGC_LIMIT_HUD,
    PREVIEW_PAGE,
    LAST_UGC_PAGE_WITH_LIMIT,
    ACCOUNT_PAGE,
    APP_INTRO,
    ARTICLE_READER,
    BROWSE,
    ACCESSIBILITY_ACTION;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
