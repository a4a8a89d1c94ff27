/*
 * Identifies each screen by a snake_case string from getValue. Every value here is the constant
 * name in lowercase, but it is stored explicitly. Renaming a constant therefore leaves its string
 * unchanged, and a new constant must be given its own value.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Identifiers for a screen
 */
public enum ScreenName {
    ACCOUNT_SETTINGS("account_settings"),
    MANAGE_SUBSCRIPTION_DRAWER_TRIALER("manage_subscription_drawer_trialer"),
    MANAGE_SUBSCRIPTION_DRAWER_RGU("manage_subscription_drawer_rgu"),
    APP_INTRO("app_intro"),
    APP_LAUNCH_RESUBSCRIBE_PROMO("app_launch_resubscribe_promo"),
    ARTICLE_READER("article_reader"),
    AUDIO_PLAYER("audio_player"),
    AUTHENTICATOR("authenticator"),
    BOOKPAGE("bookpage"),
    END_OF_DOCUMENT("end_of_document"),
    END_OF_PREVIEW("end_of_preview"),
    END_OF_READING("end_of_reading"),
    GALAXY_GIFTS("galaxy_gifts"),
    /**
     * For example, HOME gives "home" and MANAGE_SUBSCRIPTION_DRAWER_RGU gives
     * "manage_subscription_drawer_rgu"; new entries follow the same lowercase pattern.
     */
    HOME("home"),
    ISSUE_HERO("issue_hero"),
    REVIEWS("reviews"),
    INVALID_SESSION("invalid_session"),
    INTERESTS("interests"),
    LIBRARY_COLLECTIONS("library_collections"),
    PAYMENT_WEBVIEW("payment_webview"),
    PROFILE("profile"),
    MY_LIBRARY("my_library"),
    READER("reader"),
    UPDATE_PAYMENT_DETAILS("update_payment_details"),
    UNKNOWN("unknown"),
    WAZE("waze"),
    QUICKVIEW("quickview"),
    DEEPLINK("deeplink");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    ScreenName(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
